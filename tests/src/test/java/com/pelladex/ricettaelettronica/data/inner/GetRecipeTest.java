/*
 * Tests getRecipe against MinistryStub, which MinistryTestSupport starts with ricette.json. The
 * service supplies the prescription and its medicines. The vet, the customer and the item are
 * matched to the accounts and articles inserted before each test. An unknown or unresolvable
 * prescription gives null or an exception.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.time.LocalDate;

import javax.security.auth.login.AccountNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** "Cerca ricetta": the prescription from the Ministry's service (its stand-in), vet and customer from the database. */
@RunWith(InFramework.class)
public class GetRecipeTest extends MinistryTestSupport {

	@Before
	public void accounts() {
		sql("insert into anacl00f values (1, 'DOTT. VERDI', 'VRDLCU50A01Z000Y', null, null)",
				"insert into anacl00f values (2, 'AZIENDA TESTA', 'TSTPLA80A01Z000X', null, '041TE865')",
				"insert into anacl00f values (3, 'CANILE ROSSI', null, 'STR01', null)",
				"insert into artic01f (acdart, adescr) values ('102345017', 'AMOXIVET')",
				"insert into artic02e (acdart, aqtini) values ('102345017', 10)");
	}

	@Test
	public void foundAndResolvedByPrescriptionType() throws Exception {
		// The vet, line number 11, validity date and AIC come from the service's prescription; the
		// AIC resolves to article 102345017 of artic01f.
		Ricetta r = mgr.getRecipe("1000000000001", "1111");
		assertEquals(1, r.getVeterinario().getCode());
		assertEquals(2, r.getCliente().getCode()); // PRESVET: company code = secondary id
		Medicinale m = r.getMedicinali().get(0);
		assertEquals(11, m.getPresrigaNumero());
		assertEquals(LocalDate.of(2027, 1, 31), m.getPresrigaFornDtValidita());
		assertEquals("102345017", m.getItem().getCode());
		assertEquals(3, mgr.getRecipe("1000000000002", "2222").getCliente().getCode()); // PRESSCORSTRUT: facility code = id
	}

	@Test
	public void petOwnerNotFoundIsAskedOrSearchedByFiscalId() throws Exception {
		// With no owner found the call throws. An account passed as the third argument is used as
		// the customer, and null with true makes getRecipe find the owner itself, here account 2.
		assertThrows(AccountNotFoundException.class, () -> mgr.getRecipe("1000000000003", "3333"));
		assertEquals(3, mgr.getRecipe("1000000000003", "3333", mgr.searchAccount("3").get(0)).getCliente().getCode());
		assertEquals(2, mgr.getRecipe("1000000000003", "3333", null, true).getCliente().getCode());
	}

	@Test
	public void notFoundCancelledOrVetMissing() throws Exception {
		// An unknown number and a wrong PIN both get an empty data array from the service, and
		// both give null.
		assertNull(mgr.getRecipe("1999999999999", "1111"));
		assertNull(mgr.getRecipe("1000000000001", "9999"));
		assertTrue(assertThrows(RuntimeException.class, () -> mgr.getRecipe("1000000000004", "4444")).getMessage().contains("risulta annullata"));
		// Deleting account 1 leaves the vet of the first prescription unresolved.
		sql("delete from anacl00f where accodcl=1");
		assertTrue(assertThrows(RuntimeException.class, () -> mgr.getRecipe("1000000000001", "1111")).getMessage().contains("veterinario"));
	}

	@Test
	public void noConnectionSettingsNoToken() throws Exception {
		String server = mgr.getPreferences().getServerId();
		// Without a server id no token is made. The old value is restored in finally because the
		// manager and its preferences are shared with the other tests.
		mgr.getPreferences().setServerId(null);
		try {
			// no credentials: the preferences are saved with no token, and the search says so
			assertTrue(assertThrows(RuntimeException.class, () -> mgr.getRecipe("1000000000001", "1111")).getMessage().contains("generare un token"));
		} finally {
			mgr.getPreferences().getServerId();
			mgr.getPreferences().setServerId(server);
		}
	}
}
