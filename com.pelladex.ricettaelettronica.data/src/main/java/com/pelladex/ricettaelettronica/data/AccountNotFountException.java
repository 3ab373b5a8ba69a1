package com.pelladex.ricettaelettronica.data;

/**
 * Eccezione per account non trovato
 */
public class AccountNotFountException extends Exception {
	/**
	 * Fixed serial version so serialized instances of this exception stay compatible while the
	 * class has no fields.
	 */
	private static final long serialVersionUID = 1L;
}
