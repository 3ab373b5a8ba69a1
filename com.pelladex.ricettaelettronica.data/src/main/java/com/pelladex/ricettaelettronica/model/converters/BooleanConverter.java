package com.pelladex.ricettaelettronica.model.converters;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * La classe converte i campi booleani nei valori "1"/"0" del DB
 * 
 */
@Converter
public class BooleanConverter implements AttributeConverter<Boolean, String> {

	/**
	 * Null is written as "0", so a null attribute is read back as false, not null.
	 */
	public String convertToDatabaseColumn(Boolean p_att) {
        return p_att != null && p_att ? "1" : "0";
    }

    /**
     * Any column value other than "1", including null or blank, reads as false.
     */
    public Boolean convertToEntityAttribute(String p_col) {
        return "1".equals(p_col);
    }

}
