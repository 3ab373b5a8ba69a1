/*
 * The manager is fetched once and kept in a static field, so every subclass works on the same
 * instance and the same database. cleanDatabase resets that manager's cached state as well as the
 * tables. sql and single each open and close their own EntityManager.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;

import jakarta.persistence.EntityManager;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.BeforeClass;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Base of the tests run by InFramework: the IRecipeMgr registered by DS, an emptied database before
 * each test, and SQL to put rows in it.
 */
public abstract class DataTestSupport {

	protected static RecipeMgr mgr;

	@BeforeClass
	public static void service() throws Exception {
		BundleContext ctx = FrameworkUtil.getBundle(DataTestSupport.class).getBundleContext();
		// Polls up to 200 times with 100 ms pauses, about 20 seconds, because DS may register the
		// service after the tests start. A later test class skips the loop because mgr is already
		// set; if the service never appears, mgr stays null.
		for (int i = 0; i < 200 && mgr == null; i++) {
			ServiceReference<IRecipeMgr> ref = ctx.getServiceReference(IRecipeMgr.class);
			if (ref != null) {
				mgr = (RecipeMgr) ctx.getService(ref);
			} else {
				Thread.sleep(100);
			}
		}
	}

	@Before
	@SuppressWarnings("unchecked")
	public void cleanDatabase() throws Exception {
		// the suspension table is read once per manager: forget what an earlier test read
		Field wrk = RecipeMgr.class.getDeclaredField("orderWrk");
		// Both fields are private and are read by reflection, so renaming either one makes every
		// test here fail with NoSuchFieldException.
		Field susp = OrderWrk.class.getDeclaredField("suspensions");
		wrk.setAccessible(true);
		susp.setAccessible(true);
		susp.set(wrk.get(mgr), null);
		EntityManager em = mgr.getEM();
		try {
			em.getTransaction().begin();
			// Every table of schema PUBLIC is emptied in one transaction, so a table added later
			// is cleared without any change here.
			for (Object table : (List<Object>) em.createNativeQuery("select table_name from information_schema.tables where table_schema='PUBLIC'").getResultList()) {
				em.createNativeQuery("delete from " + table).executeUpdate();
			}
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	protected static void sql(String... statements) {
		EntityManager em = mgr.getEM();
		try {
			em.getTransaction().begin();
			for (String s : statements) {
				em.createNativeQuery(s).executeUpdate();
			}
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	/**
	 * The query must give exactly one row; otherwise getSingleResult throws.
	 */
	protected static Object single(String query) {
		EntityManager em = mgr.getEM();
		try {
			return em.createNativeQuery(query).getSingleResult();
		} finally {
			em.close();
		}
	}

	protected static Display display() {
		Display d = Display.getCurrent();
		return d != null ? d : new Display();
	}
}
