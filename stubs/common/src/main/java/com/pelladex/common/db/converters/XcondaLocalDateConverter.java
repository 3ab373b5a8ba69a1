/*
 * Stand-in for the maker's database library (not available here): LocalDate attributes kept as
 * numeric system dates (see DateHelper), 0 for no date.
 */
package com.pelladex.common.db.converters;

import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.math.BigDecimal;
import java.time.LocalDate;

@Converter
public class XcondaLocalDateConverter implements AttributeConverter<LocalDate, BigDecimal> {

	@Override
	public BigDecimal convertToDatabaseColumn(LocalDate attribute) {
		return new BigDecimal(DateHelper.toSystemDate(attribute));
	}

	@Override
	public LocalDate convertToEntityAttribute(BigDecimal dbData) {
		return dbData == null ? null : DateHelper.fromSystemDateToLD(dbData.intValue());
	}
}
