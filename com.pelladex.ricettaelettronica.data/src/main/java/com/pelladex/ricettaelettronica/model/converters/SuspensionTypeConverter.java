/*
 * Maps a SuspensionType to its one-letter code for a string column and back, with null for null in
 * both directions.
 */
package com.pelladex.ricettaelettronica.model.converters;

import com.pelladex.ricettaelettronica.model.enums.SuspensionType;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * La classe converte SuspensionType nel codice usato dal DB
 */
@Converter
public class SuspensionTypeConverter implements AttributeConverter<SuspensionType, String> {

	public String convertToDatabaseColumn(SuspensionType p_att) {
        if (p_att != null) {
            return p_att.getType();
        } else {
        	return null;
        }
    }

    public SuspensionType convertToEntityAttribute(String p_col) {
        // Codes that no constant carries, such as "X", read back as null.
        return SuspensionType.fromType(p_col);
    }

}
