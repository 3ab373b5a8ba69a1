/*
 * Stand-in for the maker's date helper (not available here). The ERP tables keep years and dates
 * as numbers in this "system" encoding:
 *   system year = calendar year - 2000            (2005 -> 5)
 *   system date = system year * 10000 + MM * 100 + dd   (2026-12-18 -> 261218)
 * 0 stands for no date.
 */
package com.pelladex.common.utils;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateHelper {

	private static final int BASE_YEAR = 2000;

	private DateHelper() {
	}

	public static Integer toSystemYear(Integer year) {
		return year == null ? null : year - BASE_YEAR;
	}

	public static Integer fromSystemYear(Integer systemYear) {
		return systemYear == null ? null : systemYear + BASE_YEAR;
	}

	public static int toSystemDate(LocalDate date) {
		if (date == null) {
			return 0;
		}
		return toSystemYear(date.getYear()) * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
	}

	public static int toSystemDate(Calendar date) {
		if (date == null) {
			return 0;
		}
		return toSystemDate(LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
	}

	public static LocalDate fromSystemDateToLD(int systemDate) {
		if (systemDate == 0) {
			return null;
		}
		return LocalDate.of(fromSystemYear(systemDate / 10000), systemDate / 100 % 100, systemDate % 100);
	}

	public static Calendar fromSystemDate(int systemDate) {
		LocalDate date = fromSystemDateToLD(systemDate);
		if (date == null) {
			return null;
		}
		return new GregorianCalendar(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
	}
}
