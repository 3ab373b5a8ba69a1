package com.pelladex.ricettaelettronica.model.converters;

import com.pelladex.ricettaelettronica.model.enums.DocumentType;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * La classe converte DocumentType nel valore numerico del DB (0 se assente)
 */
@Converter
public class DocumentTypeConverter implements AttributeConverter<DocumentType, Integer> {

	/**
	 * Null is stored as 0; fromRaw has no case for 0, so it reads back as null.
	 */
	public Integer convertToDatabaseColumn(DocumentType p_att) {
        if (p_att != null) {
            return p_att.toRaw();
        }

        return 0;
    }

    /**
     * Null and values with no matching constant read back as null.
     */
    public DocumentType convertToEntityAttribute(Integer p_col) {
        return p_col == null ? null : DocumentType.fromRaw(p_col);
    }

}
