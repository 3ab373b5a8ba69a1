package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;

import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderPk;
import com.pelladex.ricettaelettronica.model.Suspension;
import com.pelladex.ricettaelettronica.model.enums.OrderStatus;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The orders' context menu: detail with stock, notes, suspensions (jobs 11-13) */
@RunWith(InFramework.class)
public class OrderMenuTest extends DataTestSupport {

	private static Order order() {
		OrderPk k = new OrderPk();
		k.setType("V");
		k.setYear(2026);
		k.setNum(1);
		return mgr.loadOrder(k);
	}

	@Before
	public void order1() {
		sql("insert into anacl00f values (12345, 'FARMACIA ROSSI', null, null, null)",
				"insert into tbsos00f values ('RA', 'ATTESA RICETTA', 'A')", "insert into tbsos00f values ('CR', 'CREDITO', '')",
				"insert into artic01f values ('A1', 'FARMACO UNO', 0, 'N', null, 'F1')", "insert into tabel0ff values ('F1', 'S')",
				"insert into artic02e values ('A1', 20, 4, 3, 2, 0)", "insert into stode00f values ('A1', 'D9', 5, 0, 0)",
				"insert into tabel0ef values ('D9', 'S')",
				"insert into ordin01f (otipor, oanno, onumor, odator, ocodcl) values ('V', 26, 1, 261201, 12345)",
				"insert into ordin04f (otipor, oanno, onumor) values ('V', 26, 1)",
				"insert into ordin07f (otipor, oanno, onumor, oprog, ocdart, odesar, odatcs, oqtord) values ('V', 26, 1, 1, 'A1', 'FARMACO UNO', 270105, 5)",
				"insert into ordin07f (otipor, oanno, onumor, oprog, odesar, otprig) values ('V', 26, 1, 2, 'CONSEGNA AL MATTINO', 9)");
	}

	@Test
	public void detailLinesWithItemStockAndNotes() {
		Order o = order();
		assertEquals(1, o.getDetail().size());
		assertEquals(5, o.getDetail().get(0).getFreeQty());
		// stock: 20 + 4 - 3, less 5 in a store left out of it
		assertEquals(16, mgr.find(Item.class, "A1").getStock().intValue());
		assertEquals("CONSEGNA AL MATTINO", o.getNotes());
	}

	@Test
	public void suspensionsBlockAndReleaseTheOrder() {
		List<Suspension> all = mgr.getSuspensionsList();
		assertEquals("[RA - ATTESA RICETTA, CR - CREDITO]", all.toString());
		Order o = order();

		// a suspension ticked: a B row, the order and its lines go from N to S
		o.getSuspensions().add(all.get(0));
		o = mgr.storeOrderSuspensions(o);
		assertEquals(OrderStatus.S, o.getOrderStatus());
		assertEquals("RA=B S S", state());

		// another one ticked and the first unticked: the first row is kept as released
		o.getSuspensions().clear();
		o.getSuspensions().add(all.get(1));
		mgr.storeOrderSuspensions(o);
		assertEquals("CR=B RA=S S S", state());

		// none left: the order is released
		o = order();
		o.getSuspensions().clear();
		o = mgr.storeOrderSuspensions(o);
		assertEquals(OrderStatus.N, o.getOrderStatus());
		assertEquals("CR=S RA=S N N", state());
	}

	/** the order's suspension rows, its status and its line's status */
	private static String state() {
		return single("select listagg(orscode || '=' || orsstat, ' ') within group (order by orscode) from orsos00f") + " "
				+ single("select ordint from ordin01f") + " " + single("select oartur from ordin07f where oprog=1");
	}
}
