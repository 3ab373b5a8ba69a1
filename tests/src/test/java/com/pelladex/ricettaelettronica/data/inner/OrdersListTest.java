/*
 * Tests getOrdersList on order V/2026/42 of customer 12345, with a vet and a carrier in ordin04f,
 * suspension rows in orsos00f and picking rows in proor01f. Orders 43 and 44 must stay out of the
 * list. The second test shows how each filter narrows it.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.enums.OrderDtlStatus;
import com.pelladex.ricettaelettronica.model.enums.OrderPickStatus;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InFramework.class)
public class OrdersListTest extends DataTestSupport {

	private Account customer;

	@Before
	public void orders() {
		sql("insert into anacl00f (accodcl, acragso) values (12345, 'FARMACIA ROSSI'), (777, 'DOTT. BIANCHI'), (888, 'TRASPORTI VERDI')",
				"insert into artic01f (acdart, adescr, afamig) values ('A1', 'FARMACO', 'F1'), ('B1', 'BISCOTTI', 'F2')",
				"insert into tabel0ff values ('F1', 'S'), ('F2', 'N')",
				// order V/2026/42: a drug line, a food line, a note; blocked waiting for the recipe; in picking
				"insert into ordin01f (otipor, oanno, onumor, oprog, odator, ocodcl, ordint) values ('V', 26, 42, 0, 261201, 12345, 'S')",
				"insert into ordin04f values ('V', 26, 42, 0, 777, 888)",
				"insert into ordin07f (otipor, oanno, onumor, oprog, ocdart, odesar, oqtord, otprig) values ('V', 26, 42, 1, 'A1', 'FARMACO', 5, 2),"
						+ " ('V', 26, 42, 2, 'B1', 'BISCOTTI', 1, 2), ('V', 26, 42, 3, '', 'CONSEGNA AL MATTINO', 0, 9)",
				"insert into tbsos00f values ('SR', 'ATTESA RICETTA', 'A'), ('XX', 'FIDO', '')",
				"insert into orsos00f values ('V', 26, 42, 'SR', 'B'), ('V', 26, 42, 'XX', 'S')",
				"insert into proor01f values ('V', 26, 42, 1, 'A'), ('V', 26, 42, 2, 'P')",
				// order V/2026/43 of the same customer, closed: not listed
				"insert into ordin01f (otipor, oanno, onumor, oprog, ocodcl, osalsn) values ('V', 26, 43, 0, 12345, 'S')",
				// order V/2026/44 of the same customer has no header row (progressive 0): not listed
				"insert into ordin01f (otipor, oanno, onumor, oprog, ocodcl) values ('V', 26, 44, 1, 12345)");
		// Taken from searchAccount, so the filter gets the account as the manager loads it.
		customer = mgr.searchAccount("12345").get(0);
	}

	@Test
	public void openOrdersOfTheCustomerWithTheirStatuses() {
		// An empty address text lists the order just as null does, so it does not filter.
		List<Order> orders = mgr.getOrdersList(customer, "", null);
		assertEquals(1, orders.size());
		Order o = orders.get(0);
		assertEquals("V/2026/42", o.getKey().toString());
		assertEquals(LocalDate.of(2026, 12, 1), o.getDate());
		// Two item lines and a note line give one detail line, and the note reaches getNotes.
		assertEquals(1, o.getDetail().size());
		assertEquals(OrderDtlStatus.NO_RECIPE, o.getDetailedStatus());
		// Only SR is listed: its orsos00f row is B, while XX's row is S, the state OrderMenuTest
		// gives a released suspension.
		assertEquals("[SR - ATTESA RICETTA]", o.getSuspensions().toString());
		assertEquals(OrderDtlStatus.WAIT_RECIPE, o.getLockStatus());
		assertEquals(OrderPickStatus.IN_PREPARAZIONE, o.getPickStatus());
		assertEquals("CONSEGNA AL MATTINO", o.getNotes());
		// The vet and the carrier come from ordin04f, codes 777 and 888.
		assertEquals(777L, o.getVet().getCode());
		assertEquals("TRASPORTI VERDI", o.getVett().getCompanyName());
	}

	@Test
	public void filtersByVetAndAddress() {
		Account vet = mgr.searchAccount("777").get(0);
		assertEquals(1, mgr.getOrdersList(customer, null, vet).size());
		// Account 888 is the order's carrier, not its vet, so filtering by it gives nothing.
		assertTrue(mgr.getOrdersList(customer, null, mgr.searchAccount("888").get(0)).isEmpty());
		// No order has address 001, so the list is empty.
		assertTrue(mgr.getOrdersList(customer, "001", null).isEmpty());
		// no customer: the orders with drugs or waiting for a recipe
		assertEquals(1, mgr.getOrdersList(null, null, null).size());
	}
}
