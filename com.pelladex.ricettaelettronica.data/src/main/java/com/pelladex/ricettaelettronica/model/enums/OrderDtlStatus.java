/*
 * Lists order detail states, each carrying a fixed Italian description returned by getDescr, e.g.
 * WAIT_RECIPE returns "Sospeso per attesa ricetta".
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum OrderDtlStatus {
	UNDEFINIED		("Non caricato")
	,NO_DRUG	("Ordine senza farmaci")
	,NO_WAIT 		("Ordine non sospeso")
	,NO_RECIPE 		("Ordine senza ricetta")
	,FULFILLED_RECIPE ("Ordine completamente associato")
	,PARTIAL_RECIPE ("Ordine parzialmente associato a ricetta")
	,WAIT_RECIPE 		("Sospeso per attesa ricetta")
	,WAIT_DRUG_ORDER ("Sospeso per attesa ordine")
	,RECIPE_EXPIRED	("Sospeso per ricetta scaduta")
	;
	
	/**
	 * Set once by the constructor; nothing here maps this text back to a constant.
	 */
	private final String descr;
	
	private OrderDtlStatus(String p_descr) {
		descr = p_descr;
	}
	
	public String getDescr() {
		return descr;
	}
}
