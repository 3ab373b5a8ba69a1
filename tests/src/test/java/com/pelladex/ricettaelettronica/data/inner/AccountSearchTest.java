/*
 * Checks the manager's account search and initAccount on rows inserted directly into anacl00f and
 * indcl00f. A search text is matched against the account code or against a part of the company
 * name.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InFramework.class)
public class AccountSearchTest extends DataTestSupport {

	@Test
	public void searchByCodeOrPartOfTheName() {
		sql("insert into anacl00f values (12345, 'FARMACIA ROSSI', 'RSSMRA80A01H501U', 'STR01', 'AZ01')",
				"insert into anacl00f values (777, 'BIANCHI VET', 'BNCLGU70A01F205X', null, null)");

		// Only the first account has code 12345, and neither name contains those digits, so
		// exactly one match is expected.
		List<Account> byCode = mgr.searchAccount("12345");
		assertEquals(1, byCode.size());
		assertEquals("FARMACIA ROSSI", byCode.get(0).getCompanyName());

		// Lower-case "rossi" still finds FARMACIA ROSSI, so the name match ignores case here.
		// BIANCHI VET does not contain the text.
		List<Account> byName = mgr.searchAccount("rossi");
		assertEquals(1, byName.size());
		assertEquals(12345L, byName.get(0).getCode());

		assertTrue(mgr.searchAccount("99999").isEmpty());
	}

	@Test
	public void initAccountFlagsAlternativeAddresses() {
		sql("insert into anacl00f values (1, 'UNO', 'A', null, null)", "insert into anacl00f values (2, 'DUE', 'B', null, null)",
				"insert into indcl00f values (1, '001', 'MAGAZZINO', 'MILANO', null, null)");
		// Only account 1 has a row in indcl00f, so only that account comes back from initAccount
		// with isAltAdr set.
		assertTrue(mgr.initAccount(mgr.searchAccount("1").get(0)).isAltAdr());
		assertFalse(mgr.initAccount(mgr.searchAccount("2").get(0)).isAltAdr());
	}
}
