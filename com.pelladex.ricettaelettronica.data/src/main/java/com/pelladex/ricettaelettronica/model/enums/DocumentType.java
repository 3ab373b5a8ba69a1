/*
 * Enumerates document kinds, each with a fixed integer code; toRaw gives a constant's code and
 * fromRaw maps a code back.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum DocumentType {
	DOC_ACQUISTO(2)
    ,DOC_VENDITA(4)
    ,DDT(6)
    ,RIMESSO(7)
    ,MOV_MAGAZZINO(9)
    ;

    private final int rawValue;

    private DocumentType(int p_raw)
    {
    	rawValue = p_raw;
    }

    /**
     * The cases must mirror the constructor codes; any other code, such as 0, returns null.
     */
    public static DocumentType fromRaw(int p_raw) {
    	switch (p_raw) {
			case 2: return DOC_ACQUISTO;
			case 4: return DOC_VENDITA;
			case 6: return DDT;
			case 7: return RIMESSO;
			case 9: return MOV_MAGAZZINO;
		}
    	
        return null;
    }

    public int toRaw() {
        return this.rawValue;
    }
}
