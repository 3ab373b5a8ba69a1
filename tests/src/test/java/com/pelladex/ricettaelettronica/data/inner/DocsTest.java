/*
 * Tests how sale documents reach the Ministry's service through the manager. Each test starts from
 * two prescriptions, three documents and their lots. getDocsToSend picks documents by kind.
 * sendDocs flags a document whose lots do not add up to its quantity, or that the service refuses,
 * and records the outcome in rcele09f and rcele10f. closeDocs takes a document off the list.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.MedicinaleDocErr;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InFramework.class)
public class DocsTest extends MinistryTestSupport {

	@Before
	public void docs() {
		sql("insert into anacl00f (accodcl, acragso) values (12345, 'FARMACIA ROSSI'), (777, 'DOTT. BIANCHI')",
				"insert into rcele01f (rcnumero, rcpin, rccli, rcvet, rctipopres, rcstato, rcnew) values"
						+ " ('1000000000001', '1111', 12345, 777, 'PRESPET', 'CONFERMATO', 1), ('1000000000002', '2222', 12345, 777, 'APPSTUPEF_PROPRIA', 'CONFERMATO', 1)",
				"insert into rcele07f (rcmedid, rcnumero, rcmqta, rcmaic, rcmtipmed, rcdue) values (1, '1000000000001', 5, '102345017', 'N', '2027-01-31'),"
						+ " (2, '1000000000002', 1, 'S1', 'N', '2027-01-31')",
				// sale documents F/A 1 (normal), P/A 2 (parapharmacy when "P4" is configured), F/A 3 (narcotic)
				"insert into rcele09f (rcdtdoc, rct1doc, rct2doc, rcnrdoc, rcprdoc, rctpdoc, rcqtaeva, rcmedid, rctipor, rcannor, rcnumor, rcproor) values"
						+ " (261210, 'F', 'A', 1, 1, 4, 2, 1, 'V', 26, 42, 1), (261210, 'P', 'A', 2, 1, 4, 1, 1, 'V', 26, 42, 2), (261210, 'F', 'A', 3, 1, 4, 1, 2, 'V', 26, 43, 1)",
				// the lots of document 1 add up to 1 of the 2 supplied; document 3 has its lot
				"insert into magpa00f (mpdtmo, mpt1mo, mpt2mo, mpnrmo, mpmomo, mpprre, mppart, mpdasc, mpqta) values (261210, 'F', 'A', 3, '4', 1, 'L3', 280630, 1)",
				"insert into magpa00f (mpdtmo, mpt1mo, mpt2mo, mpnrmo, mpmomo, mpprre, mppart, mpdasc, mpqta) values (261210, 'F', 'A', 1, '4', 1, 'L1', 280630, 1)");
		// Loads the preferences before the value is set, as MinistryTestSupport does for the
		// server id.
		mgr.getPreferences().getParaPharmaTypes();
		mgr.getPreferences().setParaPharmaTypes("P4");
	}

	@After
	public void resetPreferences() {
		// The preferences belong to the shared manager, so the parapharmacy setting is cleared for
		// the tests that follow.
		mgr.getPreferences().setParaPharmaTypes(null);
	}

	private static int docNumber(List<MedicinaleDoc> docs) {
		assertEquals(1, docs.size());
		return docs.get(0).getKey().getNum();
	}

	@Test
	public void documentsToSendByKind() {
		// From the rows above: (false, false) gives only document 1. A true first flag gives
		// document 3, whose prescription is APPSTUPEF_PROPRIA. A true second flag gives the P/A
		// document 2, which the P4 setting sets apart.
		assertEquals(1, docNumber(mgr.getDocsToSend(false, false)));
		assertEquals(3, docNumber(mgr.getDocsToSend(true, false)));
		assertEquals(2, docNumber(mgr.getDocsToSend(false, true)));
	}

	@Test
	public void lotsNotMatchingTheQuantityAreAnErrorUntilClosed() throws Exception {
		LocalDateTime from = LocalDateTime.now().minusMinutes(1);
		// Document 1 has rcqtaeva 2 but its lots add up to 1, so the send fails and the error
		// names both numbers.
		assertFalse(mgr.sendDocs(mgr.getDocsToSend(false, false)));

		List<MedicinaleDoc> docs = mgr.getDocsToSend(false, false);
		assertTrue(docs.get(0).isErrore());
		List<MedicinaleDocErr> errors = mgr.getErrors(from, LocalDateTime.now().plusMinutes(1));
		assertEquals(1, errors.size());
		assertEquals("La quantità dei lotti 1 non corrisponde a quella associata alla ricetta 2", errors.get(0).getErrore());
		// Errors are read by time, and a window that ends a day before the send holds none.
		assertTrue(mgr.getErrors(from.minusDays(2), from.minusDays(1)).isEmpty());

		// Closing a document that is in error removes it from the list, removes its error from
		// getErrors and sets rcinvmin to 1.
		assertTrue(mgr.closeDocs(docs));
		assertTrue(mgr.getDocsToSend(false, false).isEmpty());
		assertTrue(mgr.getErrors(from, LocalDateTime.now().plusMinutes(1)).isEmpty());
		assertEquals("1", single("select rcinvmin from rcele09f where rcnrdoc=1"));
	}

	@Test
	public void supplyAcceptedGetsTheServiceIdsRejectedGetsItsError() throws Exception {
		// Lot L2 brings the lots of document 1 to 1 + 1 = 2, matching its quantity, so it passes
		// the lot check.
		sql("insert into magpa00f (mpdtmo, mpt1mo, mpt2mo, mpnrmo, mpmomo, mpprre, mppart, mpdasc, mpqta) values (261210, 'F', 'A', 1, '4', 1, 'L2', 280731, 1)");
		List<MedicinaleDoc> docs = mgr.getDocsToSend(false, false);
		docs.addAll(mgr.getDocsToSend(true, false));
		// The call returns false because document 3 is refused, even though document 1 is accepted
		// in the same call.
		assertFalse(mgr.sendDocs(docs));

		// document 1: one supply a lot, each accepted with the id the service gave (its first two)
		assertEquals("1,2,1,0", single("select least(rcfid1, rcfid2) || ',' || greatest(rcfid1, rcfid2) || ',' || rcinvmin || ',' || rcerrinv from rcele09f where rcnrdoc=1"));
		// document 3: its AIC S1 is not among the medicines of prescription 1000000000002 at the service
		assertEquals("0,1", single("select rcinvmin || ',' || rcerrinv from rcele09f where rcnrdoc=3"));
		// The service's error entry, field prodAic with MinistryStub's message, is stored as
		// "Campo <field> Messaggio <message>".
		assertEquals("Campo prodAic Messaggio AIC S1 non presente nella ricetta 1000000000002", single("select rcerrmsg from rcele10f where rcnrdoc=3"));
	}

	@Test
	public void documentWithARejectedLotStaysToSend() throws Exception {
		// document 4: two lots of 1 for prescription 1000000000003, of which the service allows 1
		sql("insert into rcele01f (rcnumero, rcpin, rccli, rcvet, rctipopres, rcstato, rcnew) values ('1000000000003', '3333', 12345, 777, 'PRESPET', 'CONFERMATO', 1)",
				"insert into rcele07f (rcmedid, rcnumero, rcmqta, rcmaic, rcmtipmed, rcdue) values (3, '1000000000003', 2, '102345017', 'N', '2027-01-31')",
				"insert into rcele09f (rcdtdoc, rct1doc, rct2doc, rcnrdoc, rcprdoc, rctpdoc, rcqtaeva, rcmedid, rctipor, rcannor, rcnumor, rcproor) values (261210, 'F', 'A', 4, 1, 4, 2, 3, 'V', 26, 44, 1)",
				"insert into magpa00f (mpdtmo, mpt1mo, mpt2mo, mpnrmo, mpmomo, mpprre, mppart, mpdasc, mpqta) values (261210, 'F', 'A', 4, '4', 1, 'L4', 280630, 1), (261210, 'F', 'A', 4, '4', 1, 'L5', 280630, 1)");
		// Prescription 1000000000003 allows 1 at the service, while document 4 has two lots of 1,
		// so one lot fits and the other does not.
		List<MedicinaleDoc> docs = mgr.getDocsToSend(false, false);
		// Only document 4 is sent, so documents 1 to 3 and their errors play no part.
		docs.removeIf(d -> d.getKey().getNum() != 4);
		assertFalse(mgr.sendDocs(docs));
		// One refused lot is enough: rcinvmin stays 0 and rcerrinv is set to 1.
		assertEquals("0,1", single("select rcinvmin || ',' || rcerrinv from rcele09f where rcnrdoc=4"));
	}
}
