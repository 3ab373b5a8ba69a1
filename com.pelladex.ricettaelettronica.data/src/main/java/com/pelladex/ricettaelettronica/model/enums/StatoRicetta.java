/*
 * Declares four constants with no fields, in the order listed.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum StatoRicetta {
	ANNULLATO, CONFERMATO, FORNITA, INFORNITURA;
}
