/*
 * Converts a year between the entity's Integer and a decimal column through DateHelper's
 * system-year conversions. A null year is stored as zero, and zero or null reads back as null.
 */
package com.pelladex.ricettaelettronica.model.converters;

import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.math.BigDecimal;

/**
 * La classe converte l'anno nel formato di sistema del DB (0 se assente)
 */
@Converter
public class XcondaYearConverter implements AttributeConverter<Integer, BigDecimal> {

	public BigDecimal convertToDatabaseColumn(Integer p_att) {
        if (p_att == null) return BigDecimal.ZERO;
        return new BigDecimal(DateHelper.toSystemYear(p_att).toString());
    }

    public Integer convertToEntityAttribute(BigDecimal p_col) {
        // compareTo is used rather than equals so that a stored 0.00 also counts as zero, since
        // equals on BigDecimal also compares scale.
        if (p_col == null || p_col.compareTo(BigDecimal.ZERO) == 0) return null;
        return DateHelper.fromSystemYear(p_col.intValue());
    }

}
