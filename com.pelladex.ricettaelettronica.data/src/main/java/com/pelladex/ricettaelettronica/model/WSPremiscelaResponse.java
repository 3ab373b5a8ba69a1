/*
 * Holds premix fields as package-private values, with no accessors or methods.
 */
package com.pelladex.ricettaelettronica.model;

public class WSPremiscelaResponse {

	String premixFamigliaAic;
	String premixFamigliaDenominazione;
	int premixQuantitativo;
	boolean premixFlAntimicrobico;

}
