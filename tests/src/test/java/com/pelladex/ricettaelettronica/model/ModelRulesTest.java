/*
 * Unit tests, with no framework, of the model rules the order and recipe jobs use. They check how
 * an order's detailed status and lock status follow from its lines and suspensions, how free
 * quantities are computed on order lines and on prescribed medicines, and how years and dates map
 * to and from the database's short numeric forms. The helpers build an order line with ordered and
 * shipped amounts and an optional recipe tie, a tie with tied and fulfilled quantities, and a
 * suspension whose code is its type's name.
 */
package com.pelladex.ricettaelettronica.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelladex.ricettaelettronica.model.converters.XcondaDateConverter;
import com.pelladex.ricettaelettronica.model.converters.XcondaYearConverter;
import com.pelladex.ricettaelettronica.model.enums.OrderDtlStatus;
import com.pelladex.ricettaelettronica.model.enums.SuspensionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Rules of the model that the order and recipe jobs rest on (plain classes, no framework). */
public class ModelRulesTest {

	private static OrderDetail line(int ordered, int shipped, MedicinaleOrder mo) {
		OrderDetail od = new OrderDetail();
		od.setOrdered(new BigDecimal(ordered));
		od.setShipped(new BigDecimal(shipped));
		od.setMedicinale(mo);
		return od;
	}

	/**
	 * qtaRic is what the tie holds and qtaEva the part of it already fulfilled.
	 */
	private static MedicinaleOrder link(int qtaRic, int qtaEva) {
		MedicinaleOrder mo = new MedicinaleOrder();
		mo.setQtaRic(qtaRic);
		mo.setQtaEva(qtaEva);
		return mo;
	}

	private static Suspension suspension(SuspensionType type) {
		Suspension s = new Suspension();
		s.setCode(String.valueOf(type));
		s.setType(type);
		return s;
	}

	@Test
	public void detailedStatusIsTheHighestOfTheLines() {
		Order o = new Order();
		// An order with no lines at all reports NO_DRUG.
		o.setDetail(List.of());
		assertEquals(OrderDtlStatus.NO_DRUG, o.getDetailedStatus());
		o.setDetail(List.of(line(3, 0, null)));
		assertEquals(OrderDtlStatus.NO_RECIPE, o.getDetailedStatus());
		o.setDetail(List.of(line(5, 0, link(5, 0))));
		assertEquals(OrderDtlStatus.FULFILLED_RECIPE, o.getDetailedStatus());
		// The second line has 4 tied of 10 ordered, so it is partial, and that outranks the first
		// line's fulfilled status.
		o.setDetail(List.of(line(5, 0, link(5, 0)), line(10, 2, link(4, 1))));
		assertEquals(OrderDtlStatus.PARTIAL_RECIPE, o.getDetailedStatus());
	}

	@Test
	public void lockStatusFollowsTheSuspensions() {
		Order o = new Order();
		o.setDetail(List.of());
		assertEquals(OrderDtlStatus.NO_WAIT, o.getLockStatus());
		// RECIPE_RECEIVED together with RECIPE_WAIT gives WAIT_RECIPE; adding RECIPE_EXPIRED and
		// ORDER_WAIT below moves it to RECIPE_EXPIRED.
		Set<Suspension> susp = new LinkedHashSet<>(List.of(suspension(SuspensionType.RECIPE_RECEIVED), suspension(SuspensionType.RECIPE_WAIT)));
		o.setSuspensions(susp);
		o.setDetail(List.of());
		assertEquals(OrderDtlStatus.WAIT_RECIPE, o.getLockStatus());
		susp.add(suspension(SuspensionType.RECIPE_EXPIRED));
		susp.add(suspension(SuspensionType.ORDER_WAIT));
		o.setDetail(List.of());
		assertEquals(OrderDtlStatus.RECIPE_EXPIRED, o.getLockStatus());
	}

	@Test
	public void freeQuantities() {
		// order line: ordered - shipped, less what a recipe still holds on it
		assertEquals(7, line(10, 3, null).getFreeQty());
		// 10 ordered less 3 shipped is 7, less the 5 - 2 = 3 the tie still holds, which gives 4.
		assertEquals(4, line(10, 3, link(5, 2)).getFreeQty());
		// recipe medicine: prescribed, less what is tied to orders
		Medicinale m = new Medicinale();
		m.setPresrigaQuantitativo(10);
		assertEquals(10, m.getFreeQty());
		m.setMedicinaleOrd(new ArrayList<>(List.of(link(3, 0), link(4, 4))));
		// Ties count with their whole qtaRic, fulfilled or not: 10 - 3 - 4 = 3.
		assertEquals(3, m.getFreeQty());
	}

	@Test
	public void systemYearsAndDates() {
		XcondaYearConverter years = new XcondaYearConverter();
		// Years are stored in two digits, 2026 as 26, and a stored 0 reads back as no year.
		assertEquals(new BigDecimal(26), years.convertToDatabaseColumn(2026));
		assertEquals(Integer.valueOf(2026), years.convertToEntityAttribute(new BigDecimal(26)));
		assertNull(years.convertToEntityAttribute(BigDecimal.ZERO));

		XcondaDateConverter dates = new XcondaDateConverter();
		Calendar c = new GregorianCalendar(2026, Calendar.DECEMBER, 18);
		// Dates are stored as yymmdd, so 18 December 2026 is 261218; null is written as 0 and 0
		// reads back as null.
		assertEquals(new BigDecimal(261218), dates.convertToDatabaseColumn(c));
		assertEquals(c, dates.convertToEntityAttribute(new BigDecimal(261218)));
		assertEquals(BigDecimal.ZERO, dates.convertToDatabaseColumn(null));
		assertNull(dates.convertToEntityAttribute(BigDecimal.ZERO));
	}
}
