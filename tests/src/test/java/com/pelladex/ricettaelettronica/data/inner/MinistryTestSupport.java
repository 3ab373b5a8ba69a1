package com.pelladex.ricettaelettronica.data.inner;

import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.ministry.MinistryStub;

/**
 * Base of the tests that reach the Ministry's service: its stand-in runs in-process on a free port
 * with the prescriptions of ricette.json, and the preferences point the program at it.
 */
public abstract class MinistryTestSupport extends DataTestSupport {

	private static MinistryStub ministry;

	@BeforeClass
	public static void startMinistry() throws Exception {
		ministry = new MinistryStub(Path.of("src/test/resources/ricette.json"), 0);
		mgr.getPreferences().getServerId(); // loaded before the values are set
		mgr.getPreferences().setServerId("localhost:" + ministry.getPort() + "/");
		mgr.getPreferences().setPharmaId("FARM01");
	}

	@AfterClass
	public static void stopMinistry() {
		ministry.stop();
	}
}
