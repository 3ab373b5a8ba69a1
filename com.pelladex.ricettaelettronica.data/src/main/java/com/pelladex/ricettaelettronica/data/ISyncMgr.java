package com.pelladex.ricettaelettronica.data;

/**
 * Broadcast su aggiornamento parziale
 */
@SuppressWarnings("exports")
public interface ISyncMgr {
	/**
	 * Interno il synchronized evita thread concorrenti
	 */
	public void lock();

	/**
	 * Resetta il valore interno del synchronized
	 */
	public void unlock();
}
