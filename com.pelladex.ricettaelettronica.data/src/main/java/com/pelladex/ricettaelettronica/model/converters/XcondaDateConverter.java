/*
 * A JPA converter that stores Calendar attributes as a numeric column in DateHelper's system-date
 * form, writing null as zero and reading zero back as null.
 */
package com.pelladex.ricettaelettronica.model.converters;

import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.math.BigDecimal;
import java.util.Calendar;

@Converter
public class XcondaDateConverter implements AttributeConverter<Calendar, BigDecimal> {

	@Override
	public BigDecimal convertToDatabaseColumn(Calendar xAttribute) {
		//null data as 0
		if (xAttribute == null) {
			return BigDecimal.ZERO;
		}
		
		return new BigDecimal(DateHelper.toSystemDate(xAttribute));
	}

	@Override
	public Calendar convertToEntityAttribute(BigDecimal dbData) {
		//0 data as null
		if (dbData == null || dbData.compareTo(BigDecimal.ZERO) == 0) {
			return null;
		}

		// intValue drops any fractional part before conversion.
		return DateHelper.fromSystemDate(dbData.intValue());
	}
}
