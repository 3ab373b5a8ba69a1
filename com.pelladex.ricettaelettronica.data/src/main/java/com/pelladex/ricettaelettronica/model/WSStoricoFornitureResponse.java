/*
 * Holds prod, presriga and forn fields as package-private values, using java.util.Date for both
 * dates and declaring no accessors.
 */
package com.pelladex.ricettaelettronica.model;

import java.util.Date;

public class WSStoricoFornitureResponse {

	String prodDenominazione;
	String prodConfezione;
	String prodAic;
	String presrigaUnitaMisura;
	int presrigaQuantitativo;
	int fornQuantita;
	String fornLotto;
	Date fornDtScadenza;
	Date fornDtVendita;
	String fornNote;
	String fornFlSostituzione;

}
