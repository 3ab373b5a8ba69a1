/*
 * Stores a RecipeType in a string column as its constant name and reads it back by that name;
 * null, empty or unknown text reads back as null.
 */
package com.pelladex.ricettaelettronica.model.converters;

import com.pelladex.ricettaelettronica.model.enums.RecipeType;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * La classe converte i enum in uso con il DB
 */
@Converter
public class RecipeTypeConverter implements AttributeConverter<RecipeType, String> {

	public String convertToDatabaseColumn(RecipeType p_att) {
        if (p_att != null) {
            return p_att.name();
        } else {
        	return null;
        }
    }

    public RecipeType convertToEntityAttribute(String p_col) {
    	if (p_col == null || p_col.isEmpty()) return null;
        // Matching is case-sensitive, so "RTC" gives RTC, while "rtc" or any unknown name falls
        // into the catch and gives null.
        try {return RecipeType.valueOf(p_col);} catch (IllegalArgumentException iae) {return null;}
    }

}
