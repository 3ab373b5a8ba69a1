/*
 * Tests how the recipe manager stores a prescription, ties its medicines to order lines and mails
 * it, against tables seeded before each test. The @Before method wraps the database service so
 * every host program command the manager runs is appended to calls, and @After puts the real
 * service back. Three orders for item A1 are inserted: V/1 and W/2 for the recipe's customer
 * 12345, and V/3 for customer 888. recipe builds an unsaved prescription, ord loads an order by
 * its key, and links reads the resulting ties back as one string.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.ProgramDefinition;
import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderPk;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.tests.InFramework;

import jakarta.persistence.EntityManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** "Crea ordine", "Aggiungi a ordine", "Associa ad ordine" and the mails (jobs 7-10) */
@RunWith(InFramework.class)
public class RecipeOrderTest extends DataTestSupport {

	/**
	 * Commands passed to call by the manager, in call order; tests compare it with the exact list
	 * expected.
	 */
	private final List<String> calls = new ArrayList<>();
	/**
	 * The real database service, kept so the wrapper can delegate to it and restore can put it
	 * back.
	 */
	private IDBManager db;

	/** the host programs' command lines are recorded by a wrapper of the database service */
	@Before
	public void orders() {
		db = mgr.dbService;
		// Each method forwards to the real service, so the host programs still run; the wrapper
		// only captures the command text.
		mgr.dbService = new IDBManager() {
			public EntityManager getEntityManager(DBType type, ClassLoader loader) {
				return db.getEntityManager(type, loader);
			}

			public boolean call(DBType type, ProgramDefinition program) {
				calls.add(program.getCommand());
				return db.call(type, program);
			}
		};
		// Customer 12345 and vet 777 are the accounts recipe sets, and 888 owns order V/3.
		sql("insert into anacl00f values (12345, 'FARMACIA ROSSI', 'RSSMRA80A01H501U', null, 'AZ01')",
				"insert into anacl00f values (888, 'FARMACIA VERDI', 'VRDGNN80A01H501U', null, null)",
				"insert into anacl00f values (777, 'DOTT. BIANCHI', 'BNCLGU70A01F205X', null, null)",
				"insert into artic01f values ('A1', 'FARMACO UNO', 0, 'N', null, 'F1')", "insert into tabel0ff values ('F1', 'S')",
				"insert into artic02e values ('A1', 20, 0, 0, 0, 0)");
		order("V", 1, 12345, 3, 270110, 5, 270105);
		order("W", 2, 12345, 4, 270101);
		order("V", 3, 888, 5, 270101);
	}

	@After
	public void restore() {
		mgr.dbService = db;
	}

	/** an order of 2026 with a line of item A1 for each quantity and due date */
	private static void order(String type, int num, long cust, int... qtyDue) {
		// The year is stored as 26 while ord asks for 2026; the year converter maps one to the
		// other.
		sql("insert into ordin01f (otipor, oanno, onumor, odator, ocodcl) values ('" + type + "', 26, " + num + ", 261201, " + cust + ")",
				"insert into ordin04f (otipor, oanno, onumor) values ('" + type + "', 26, " + num + ")");
		// qtyDue is read in pairs, quantity then due date, and lines are numbered from 1 in
		// argument order, so an odd count of values would index past the end.
		for (int i = 0; i < qtyDue.length; i += 2) {
			sql("insert into ordin07f (otipor, oanno, onumor, oprog, ocdart, odesar, odatcs, oqtord) values ('" + type + "', 26, " + num + ", " + (i / 2 + 1)
					+ ", 'A1', 'FARMACO UNO', " + qtyDue[i + 1] + ", " + qtyDue[i] + ")");
		}
	}

	/**
	 * Medicines 1 and 2 stay valid for 30 more days, while medicine 3 and later expired yesterday,
	 * which the join tests use to leave them untied.
	 */
	private static Ricetta recipe(int... qty) {
		Ricetta r = new Ricetta();
		r.setRicNumero("1234567890123");
		r.setRicPin("4321");
		r.setCliente(mgr.find(Account.class, 12345L));
		r.setVeterinario(mgr.find(Account.class, 777L));
		r.setMedicinali(new ArrayList<>());
		for (int i = 0; i < qty.length; i++) {
			Medicinale m = new Medicinale();
			m.setPresrigaNumero(i + 1);
			m.setProdAic("A1");
			m.setPresrigaQuantitativo(qty[i]);
			m.setPresrigaFornDtValidita(LocalDate.now().plusDays(i < 2 ? 30 : -1));
			m.setRicetta(r);
			r.getMedicinali().add(m);
		}
		return r;
	}

	private static Order ord(String type, int num) {
		OrderPk k = new OrderPk();
		k.setType(type);
		k.setYear(2026);
		k.setNum(num);
		return mgr.loadOrder(k);
	}

	@Test
	public void newOrderStoresTheRecipeAndCallsTheHost() {
		// With a null order nothing is named, so the host command carries only the recipe number.
		Ricetta r = mgr.storeRecipe(recipe(2), null);
		assertEquals(1, r.getMedicinali().size());
		assertEquals(12345L, ((Number) single("select rccli from rcele01f where rcnumero='1234567890123'")).longValue());
		assertEquals(List.of("OC007R 1234567890123"), calls);
	}

	@Test
	public void addToOrderNamesTheOrderOfTheSameCustomerOnly() {
		try {
			// V/3 belongs to customer 888, not 12345, so storing must fail with the customer
			// message.
			mgr.storeRecipe(recipe(2), ord("V", 3));
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("cliente non congruo"));
		}
		// Drops any command of the refused attempt, so only the successful store is checked.
		calls.clear();
		mgr.storeRecipe(recipe(2), ord("V", 1));
		// The named order is appended as type, two-digit year and number padded to five digits: V,
		// 26, 00001.
		assertEquals(List.of("OC007R 1234567890123 V2600001"), calls);
	}

	@Test
	public void mailsWithAndWithoutLock() {
		mgr.sendMail(recipe(2), true);
		mgr.sendMail(recipe(2), false);
		// The true flag sends number and pin only, and false adds a trailing N.
		assertEquals(List.of("OC492 1234567890123 4321", "OC492 1234567890123 4321 N"), calls);
	}

	@Test
	public void joinTiesFreeQuantitiesOldestDueDateFirst() {
		Ricetta r = mgr.joinRecipe(recipe(10, 1, 4), ord("V", 1), ord("W", 2));
		// fixVet sets vet 777 on W/2 and V/1, the orders the recipe got ties on, and not on V/3,
		// which stays null.
		mgr.fixVet(r, r.getVeterinario());
		// 10 of medicine 1 go to the lines due 1/1 (4), 5/1 (5) and 10/1 (1 of 3); medicine 2 finds
		// no free line left, medicine 3 is expired
		assertEquals("V/26/1/1=1 V/26/1/2=5 W/26/2/1=4 ", links());
		assertEquals(777L, ((Number) single("select ovett1 from ordin04f where otipor='V' and onumor=1")).longValue());
		assertEquals(777L, ((Number) single("select ovett1 from ordin04f where otipor='W' and onumor=2")).longValue());
		assertNull(single("select ovett1 from ordin04f where otipor='V' and onumor=3"));
	}

	@Test
	public void joinPutsThePriorityTypeFirst() {
		System.setProperty("com.pelladex.prioorder", "V");
		try {
			mgr.joinRecipe(recipe(6), ord("V", 1), ord("W", 2));
		} finally {
			// Cleared in finally so a failing join cannot leave the priority set for later tests.
			System.clearProperty("com.pelladex.prioorder");
		}
		assertEquals("V/26/1/1=1 V/26/1/2=5 ", links());
	}

	@Test
	public void joinAgainTiesWhatIsLeftToLinesStillFree() {
		Ricetta r = mgr.joinRecipe(recipe(10), ord("V", 1));
		assertEquals(2, r.getMedicinali().get(0).getFreeQty());
		// Joining the returned recipe again ties only its free 2, to W/2's line, since V/1's lines
		// are full.
		r = mgr.joinRecipe(r, ord("V", 1), ord("W", 2));
		assertEquals("V/26/1/1=3 V/26/1/2=5 W/26/2/1=2 ", links());
		assertEquals(0, r.getMedicinali().get(0).getFreeQty());
	}

	@Test
	public void joinOfThePrescriptionSearchedAgainTiesWhatTheStoredOneHasFree() {
		mgr.joinRecipe(recipe(10), ord("V", 1));
		// A new recipe object with the same number: the join works from the stored ties, so only 2
		// more go to W/2, not another 10.
		Ricetta r = mgr.joinRecipe(recipe(10), ord("W", 2));
		assertEquals("V/26/1/1=3 V/26/1/2=5 W/26/2/1=2 ", links());
		assertEquals(0, r.getMedicinali().get(0).getFreeQty());
	}

	@SuppressWarnings("unchecked")
	private static String links() {
		EntityManager em = mgr.getEM();
		try {
			StringBuilder sb = new StringBuilder();
			for (Object[] row : (List<Object[]>) em.createNativeQuery("select rctipor, rcannor, rcnumor, rcproor, rcqtaric from rcele08f order by rctipor, rcnumor, rcproor")
					.getResultList()) {
				sb.append(row[0]).append('/').append(row[1]).append('/').append(row[2]).append('/').append(row[3]).append('=')
						.append(((Number) row[4]).intValue()).append(' ');
			}
			return sb.toString();
		} finally {
			em.close();
		}
	}
}
