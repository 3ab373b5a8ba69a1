/*
 * Stands in for the Ministry's web service of electronic veterinary prescriptions, the two calls
 * the program makes: GET .../ws/1.2/fornitura/searchRicettaByNumeroAndPin and POST
 * .../ws/1.2/fornitura/insert. The prescriptions come from a JSON file shaped like the service's
 * answer ({"data": [prescription with its "medicinali", ...]}); the supplies it accepts are kept in
 * memory while it runs and lower what the prescriptions still allow. Paths are matched by their end,
 * so the program's URL http://<serverId>:8181 with serverId "localhost:PORT/" reaches it on PORT.
 */
package stubs.ministry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

public class MinistryStub {

	private final JsonArray recipes;
	/** quantity accepted for each medicine of the file */
	private final Map<JsonElement, Integer> supplied = new IdentityHashMap<>();
	private long lastId;
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("Uso: MinistryStub ricette.json [porta]");
			System.exit(1);
		}
		MinistryStub stub = new MinistryStub(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8181);
		System.out.println("Servizio ricette (stand-in) in ascolto sulla porta " + stub.getPort());
	}

	public MinistryStub(Path file, int port) throws IOException {
		recipes = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("data");
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
		JsonObject answer = new JsonObject();
		JsonArray errors = new JsonArray();
		answer.add("errors", errors);
		int status = 200;
		if (path.endsWith("/ws/1.2/fornitura/searchRicettaByNumeroAndPin") && "GET".equals(ex.getRequestMethod())) {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (q.get("ricNumero") == null || q.get("ricPin") == null) {
				status = 400;
				error(errors, null, "I parametri ricNumero e ricPin sono obbligatori");
			} else {
				JsonArray data = new JsonArray();
				JsonObject r = find(q.get("ricNumero"));
				if (r != null && q.get("ricPin").equals(str(r, "ricPin"))) {
					data.add(current(r));
				}
				answer.add("data", data);
			}
		} else if (path.endsWith("/ws/1.2/fornitura/insert") && "POST".equals(ex.getRequestMethod())) {
			JsonArray forniture = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
			answer.add("data", insert(forniture, errors));
			status = errors.isEmpty() ? 200 : 400;
		} else {
			status = 404;
			error(errors, null, "Servizio non previsto: " + ex.getRequestMethod() + " " + path);
		}
		answer.addProperty("success", errors.isEmpty());
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Checks every supply against its prescription; all are accepted, with new ids, or none. */
	private JsonArray insert(JsonArray forniture, JsonArray errors) {
		Map<JsonElement, Integer> taken = new IdentityHashMap<>(supplied);
		Map<JsonElement, JsonElement> meds = new IdentityHashMap<>();
		for (JsonElement e : forniture) {
			JsonObject f = e.getAsJsonObject();
			String num = str(f, "ricNumero"), aic = str(f, "prodAic");
			int qty = f.has("fornQuantita") ? f.get("fornQuantita").getAsInt() : 0;
			JsonObject r = find(num);
			if (r == null) {
				error(errors, "ricNumero", "Ricetta numero " + num + " non trovata");
			} else if (!Objects.equals(str(r, "ricPin"), str(f, "ricPin"))) {
				error(errors, "ricPin", "PIN errato per la ricetta " + num);
			} else {
				int free = -1;
				for (JsonElement m : r.getAsJsonArray("medicinali")) {
					if (aic != null && aic.equals(str(m.getAsJsonObject(), "prodAic"))) {
						int left = left(m, taken);
						free = Math.max(free, left);
						if (qty > 0 && qty <= left) {
							taken.put(m, taken.getOrDefault(m, 0) + qty);
							meds.put(e, m);
							break;
						}
					}
				}
				if (free < 0) {
					error(errors, "prodAic", "AIC " + aic + " non presente nella ricetta " + num);
				} else if (!meds.containsKey(e)) {
					error(errors, "fornQuantita", "Quantità " + qty + " non ammessa per l'AIC " + aic + ", residua " + free);
				}
			}
		}
		JsonArray data = new JsonArray();
		if (errors.isEmpty()) {
			supplied.putAll(taken);
			for (JsonElement e : forniture) {
				JsonObject ret = e.getAsJsonObject().deepCopy();
				ret.addProperty("fornId", ++lastId);
				data.add(ret);
			}
		}
		return data;
	}

	/** the prescription as it stands now: quantities left after the accepted supplies */
	private JsonObject current(JsonObject r) {
		JsonObject copy = r.deepCopy();
		boolean any = false, left = false;
		for (int i = 0; i < copy.getAsJsonArray("medicinali").size(); i++) {
			JsonElement m = r.getAsJsonArray("medicinali").get(i);
			any |= supplied.containsKey(m);
			left |= left(m, supplied) > 0;
			copy.getAsJsonArray("medicinali").get(i).getAsJsonObject().addProperty("presrigaQuantitativo", left(m, supplied));
		}
		if (any) {
			copy.addProperty("ricTipoCodice", left ? "INFORNITURA" : "FORNITA");
		}
		return copy;
	}

	private int left(JsonElement med, Map<JsonElement, Integer> taken) {
		return med.getAsJsonObject().get("presrigaQuantitativo").getAsInt() - taken.getOrDefault(med, 0);
	}

	private JsonObject find(String num) {
		for (JsonElement r : recipes) {
			if (Objects.equals(num, str(r.getAsJsonObject(), "ricNumero"))) {
				return r.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}

	private static void error(JsonArray errors, String field, String message) {
		JsonObject err = new JsonObject();
		err.addProperty("field", field);
		err.addProperty("message", message);
		errors.add(err);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String p : raw.split("&")) {
				String[] kv = p.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return q;
	}
}
