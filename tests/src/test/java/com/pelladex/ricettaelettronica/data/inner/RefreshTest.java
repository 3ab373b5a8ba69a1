/*
 * Checks that refreshRecipes brings stored prescriptions up to date from the Ministry's service
 * and adjusts their ties to order lines. Three recipes are seeded: one in supply whose medicine
 * quantity has dropped, one the service no longer finds, and one already refreshed today. Warnings
 * and errors go into one list, which must stay empty.
 */
package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelladex.common.utils.IMessagesBroadcast;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.SubMonitor;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Refresh of the active prescriptions from the Ministry's service (its stand-in). */
@RunWith(InFramework.class)
public class RefreshTest extends MinistryTestSupport {

	@Test
	public void activeRecipesRefreshedFromTheService() {
		// A null or past rclastupd makes a recipe due for refresh, while today's date leaves the
		// third recipe untouched.
		sql("insert into rcele01f (rcnumero, rcpin, rcstato, rcnew, rclastupd) values ('1000000000001', '1111', 'INFORNITURA', 1, null),"
				+ " ('1000000000009', '9999', 'CONFERMATO', 1, current_date - 1), ('1000000000002', '2222', 'CONFERMATO', 1, current_date)",
				"insert into rcele07f (rcmedid, rcnumero, rcmqta, rcmaic, rcdue) values (11, '1000000000001', 5, '102345017', '2027-01-31'),"
						+ " (91, '1000000000009', 2, '102345017', '2027-01-31'), (21, '1000000000002', 7, '102345017', '2027-01-31')",
				// 5 of medicine 11 and 2 of medicine 91 tied to order lines
				"insert into rcele08f (rctipor, rcannor, rcnumor, rcproor, rcmedid, rcqtaric) values ('V', 26, 1, 1, 11, 5), ('V', 26, 2, 1, 91, 2)");
		List<String> warnings = new ArrayList<>();
		// The broadcaster ignores info, records warnings and errors alike, and gives a null
		// monitor.
		assertTrue(mgr.refreshRecipes(new IMessagesBroadcast() {
			public void postInfo(String message) {
			}

			public void postWarning(String message) {
				warnings.add(message);
			}

			public void postError(String message) {
				warnings.add(message);
			}

			public SubMonitor getSubMonitor() {
				return null;
			}
		}));
		// An empty list means the refresh posted neither a warning nor an error.
		assertEquals(List.of(), warnings);
		// the service now has 3 of medicine 11: the order line keeps 3 of its 5
		assertEquals("CONFERMATO", single("select rcstato from rcele01f where rcnumero='1000000000001'"));
		assertEquals(3, single("select rcmqta from rcele07f where rcmedid=11"));
		assertEquals(3, ((Number) single("select rcqtaric from rcele08f where rcmedid=11")).intValue());
		// The rcele11f row for medicine 11 keeps the old 5, the new 3 and the order line V/26/1/1
		// it was tied to.
		assertEquals("5 3 V 26 1 1", single("select rcqtasys||' '||rcqtacrp||' '||rctipor||' '||rcannor||' '||rcnumor||' '||rcproor from rcele11f where rcmedid=11"));
		// no longer found: cancelled, its order line dropped
		assertEquals("ANNULLATO", single("select rcstato from rcele01f where rcnumero='1000000000009'"));
		assertEquals(0L, single("select count(*) from rcele08f where rcmedid=91"));
		// For the cancelled medicine 91 the row keeps the old 2 and a new 0.
		assertEquals("2 0", single("select rcqtasys||' '||rcqtacrp from rcele11f where rcmedid=91"));
		// already refreshed today: left as it is
		assertEquals(7, single("select rcmqta from rcele07f where rcmedid=21"));
	}
}
