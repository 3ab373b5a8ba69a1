/*
 * getNsisData reads the rows of rcmin00f whose elab is true and groups them by sender, destination
 * and movement into Mitt, MOV and AIC objects, adding up the quantities of the same lot. The tests
 * check that tree and the XML that JAXB writes from it.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelladex.ricettaelettronica.data.model.nsis.AIC;
import com.pelladex.ricettaelettronica.data.model.nsis.MOV;
import com.pelladex.ricettaelettronica.data.model.nsis.Mitt;
import com.pelladex.ricettaelettronica.tests.InFramework;

import jakarta.xml.bind.JAXBContext;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Document;

@RunWith(InFramework.class)
public class NsisTest extends DataTestSupport {

	private static final String COLS = "insert into rcmin00f (id, mitt, tipom, dest, tipod, tipot, tipomov, lotto, ddt, tdoc, ddoc, datsca, hdoc, cod, qta, elab) values ";

	@Test
	public void movementsGroupedBySenderAndWrittenAsXml() throws Exception {
		sql(COLS + "(1, 'M1', '1', 'D1', '2', '1', '1', 'L1', 'B1', 'Z', '2026-12-01', '2027-06-30', '09:30:00', 'A', 2, true)",
				COLS + "(2, 'M1', '1', 'D1', '2', '1', '1', 'L1', 'B1', 'Z', '2026-12-01', '2027-06-30', '09:30:00', 'A', 3, true)",
				COLS + "(3, 'M1', '1', 'D1', '2', '1', '1', 'L2', 'B1', 'Z', '2026-12-01', '2027-06-30', '09:30:00', 'A', 1, true)",
				COLS + "(4, 'M1', '1', 'D1', '2', '1', '1', 'L1', ' ', 'F', '2026-12-02', '0001-01-01', '10:00:00', 'A', 4, true)",
				COLS + "(5, 'M1', '1', ' ', '3', '1', '1', 'L3', ' ', 'F', '2026-12-02', '2027-01-31', '10:00:00', 'B', 1, true)",
				COLS + "(6, 'M2', '1', 'D1', '2', '1', '1', 'L4', ' ', 'F', '2026-12-03', '2027-01-31', '10:00:00', 'C', 7, true)",
				COLS + "(7, 'M3', '1', 'D1', '2', '1', '1', 'L5', ' ', 'F', '2026-12-03', '2027-01-31', '10:00:00', 'C', 7, false)");

		List<Mitt> mitts = mgr.getNsisData();

		// Only M1 and M2 are expected, because row 7 of M3 has elab false.
		assertEquals(2, mitts.size());
		// M1's rows go to D1 and to a blank destination; the blank one comes first and has a null
		// IdDest.
		assertEquals(2, mitts.get(0).getDest().size());
		List<MOV> movs = mitts.get(0).getDest().get(1).getMOV();
		// Rows 1 to 3 share document Z, date, DDT B1 and time, so they form one movement, here the
		// second; row 4 forms the first.
		assertEquals(2, movs.size());
		List<AIC> aics = movs.get(1).getAIC();
		assertEquals(2, aics.size());
		// Lot L1 of rows 1 and 2 gives 2 + 3 = 5, and lot L2 of row 3 stays 1.
		assertEquals(5, aics.get(0).getQta());
		assertEquals("09:30:00", movs.get(1).getHTr().toXMLFormat());
		// Row 4's blank DDT becomes null, it has no time, and its expiry 0001-01-01 becomes a null
		// DScad.
		assertNull(movs.get(0).getDDT());
		assertNull(movs.get(0).getHTr());
		assertNull(movs.get(0).getAIC().get(0).getDScad());
		assertNull(mitts.get(0).getDest().get(0).getIdDest());
		// marked done
		assertEquals(0, mgr.getNsisData().size());

		// the handler's marshaller
		StringWriter out = new StringWriter();
		// Null fields are left out of the XML, so the blank destination has no id_dest element,
		// which is counted as 0 below.
		JAXBContext.newInstance(Mitt.class).createMarshaller().marshal(mitts.get(0), out);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)));
		var xp = XPathFactory.newInstance().newXPath();
		assertEquals("M1", xp.evaluate("/mitt/id_mitt", doc));
		// The expected string joins D1, that 0, then the date, DDT, lot, quantity and expiry of
		// the first AIC, and the lot and quantity of the second, all under dest[2]/MOV[2].
		assertEquals("D1|0|2026-12-01|B1|L1|5|2027-06-30|L2|1", xp.evaluate("concat(/mitt/dest[2]/id_dest, '|', count(/mitt/dest[1]/id_dest), '|', "
				+ "/mitt/dest[2]/MOV[2]/d_tr, '|', /mitt/dest[2]/MOV[2]/DDT, '|', /mitt/dest[2]/MOV[2]/AIC[1]/@lot, '|', /mitt/dest[2]/MOV[2]/AIC[1]/@qta, '|', /mitt/dest[2]/MOV[2]/AIC[1]/@d_scad, '|', "
				+ "/mitt/dest[2]/MOV[2]/AIC[2]/@lot, '|', /mitt/dest[2]/MOV[2]/AIC[2]/@qta)", doc));
	}

	@Test
	public void movementsWithoutDestinationOrDdtGroupedTogether() throws Exception {
		sql(COLS + "(1, 'M1', '1', null, '3', '1', '1', 'L1', null, 'F', '2026-12-02', '2027-01-31', '10:00:00', 'A', 1, true)",
				COLS + "(2, 'M1', '1', null, '3', '1', '1', 'L1', null, 'F', '2026-12-02', '2027-01-31', '10:00:00', 'A', 2, true)");
		List<Mitt> mitts = mgr.getNsisData();
		// A null destination and a null DDT group like equal values, so both rows of lot L1 fall
		// into one destination and one movement, with 1 + 2 = 3.
		assertEquals(1, mitts.get(0).getDest().size());
		assertEquals(1, mitts.get(0).getDest().get(0).getMOV().size());
		assertEquals(3, mitts.get(0).getDest().get(0).getMOV().get(0).getAIC().get(0).getQta());
	}
}
