package com.pelladex.ricettaelettronica.data.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelladex.ricettaelettronica.data.pub.RecipeMgrPreferences;
import com.pelladex.ricettaelettronica.tests.InFramework;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Server mode: ServerWrk on port 8181 answers with the prescriptions this instance fetches from the
 * Ministry's service (its stand-in on another port). ServerWrk keeps no handle on the server: it
 * stays up until the tests' JVM ends.
 */
@RunWith(InFramework.class)
public class ServerTest extends MinistryTestSupport {

	@BeforeClass
	public static void server() throws Exception {
		new ServerWrk(mgr).startServer(); // as the activation does with "serverApplication" on
	}

	private static HttpResponse<String> get(String query) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:8181/ws/1.2/fornitura/searchRicettaByNumeroAndPin" + query)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Test
	public void foundMissingParameterNotFound() throws Exception {
		HttpResponse<String> r = get("?ricNumero=1000000000001&ricPin=1111");
		assertEquals(200, r.statusCode());
		assertTrue(r.body().contains("\"presrigaQuantitativo\": 3"));
		r = get("?ricNumero=1000000000001");
		assertEquals(400, r.statusCode());
		assertTrue(r.body().contains("sono parametri obbligatori"));
		r = get("?ricNumero=1999999999999&ricPin=1111");
		assertEquals(404, r.statusCode());
		assertTrue(r.body().contains("Ricetta non trovata per ricNumero: 1999999999999"));
	}

	@Test
	public void anotherInstanceFetchesThroughIt() throws Exception {
		RecipeMgrPreferences other = new RecipeMgrPreferences();
		other.getServerId();
		other.setServerId("localhost");
		other.setPharmaId("FARM02");
		assertEquals(11, CommunicationWrk.get(other).getRecipe("1000000000001", "1111").getMedicinali().get(0).getPresrigaNumero());
		assertTrue(assertThrows(RuntimeException.class, () -> CommunicationWrk.get(other).getRecipe("1999999999999", "1111")).getMessage().contains("Ricetta non trovata"));
	}
}
