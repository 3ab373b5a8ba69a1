/*
 * Declares five medicine kinds; toString shows a short Italian label while name() keeps the
 * letter, e.g. C shows "Mang.Completo".
 */
package com.pelladex.ricettaelettronica.model.enums;

/**
* Descrive il tipo di medicinale
*
*/
public enum TipoMedicinale {
	N, S, C, X, I;

	@Override
	public String toString() {
		switch (this.name()) {
			case "N": return "Med.Vet.";
			case "S": return "Galenico";
			case "C": return "Mang.Completo";
			case "X": return "Mang.Complem.";
			case "I": return "Prod.Intermedio";

			default: return this.name();
		}
	}
}
