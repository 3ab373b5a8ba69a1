/*
 * Starts a Javalin HTTP server on CommunicationWrk.LOCAL_SERVER_PORT with CORS open to any host.
 * It serves one GET route that fetches a Ricetta by number and PIN through recipeMgr.getComm().
 * The reply is always a QueryResult serialised with the Gson instance built here, carrying either
 * the record or a single error.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelladex.ricettaelettronica.model.QueryResult;
import com.pelladex.ricettaelettronica.model.ResultError;
import com.pelladex.ricettaelettronica.model.Ricetta;

import io.javalin.Javalin;
import io.javalin.json.JavalinGson;

import java.time.LocalDate;
import java.util.List;

public class ServerWrk {

	private final RecipeMgr recipeMgr;

	public ServerWrk (RecipeMgr recipeMgr) {
		this.recipeMgr = recipeMgr;
	}

	public void startServer() {
		 // LocalDate values go through LocalDateTypeAdapter. The dd-MM-yyyy pattern applies to
		 // java.util.Date fields.
		 Gson gson = new GsonBuilder()
		            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
		            .setDateFormat("dd-MM-yyyy")
		            .setPrettyPrinting().create();

		Javalin.create(config -> {
			config.bundledPlugins.enableCors(cors -> {
				cors.addRule(it-> {
					it.anyHost();
				});
			});
			config.jsonMapper(new JavalinGson(gson,false));
			config.routes.get("/ws/1.2/fornitura/searchRicettaByNumeroAndPin", ctx -> {

				String ricNumero = ctx.queryParam("ricNumero");
				String ricPin = ctx.queryParam("ricPin");
				QueryResult qr = new QueryResult();

				// Both query parameters are required. If either is missing, the handler falls
				// through to the 400 reply.
				if (ricNumero != null && ricPin != null) {
					try {
						Ricetta r = recipeMgr.getComm().getRecipe(ricNumero, ricPin);
						if (r == null) {
							ctx.status(404);
							// The error message is itself a JSON-formatted string, embedded in the
							// message field of the result.
							fillErr(qr, String.format("{\"status\":\"error\", \"messaggio\":\"Ricetta non trovata per ricNumero: %s e ricPin: %s\"}", ricNumero, ricPin));
							qr.setSuccess(false);
							ctx.json(qr);
							return;
						}
						qr.setSuccess(true);
						qr.setData(List.of(r));
						ctx.json(qr);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception during the lookup is also answered with 404, carrying the
						// exception's message.
						ctx.status(404);
						fillErr(qr, String.format("{\"status\":\"error\", \"messaggio\":\"%s\"}", e.getMessage()));
						qr.setSuccess(false);
						ctx.json(qr);
						return;
					}
				}

				ctx.status(400);
				fillErr(qr, "Errore: 'ricNumero' e 'ricPin' sono parametri obbligatori.");
				qr.setSuccess(false);
				ctx.json(qr);
				return;
			});
		}).start(CommunicationWrk.LOCAL_SERVER_PORT);
	}

	/**
	 * Replaces the result's errors with a single ResultError holding err.
	 */
	private void fillErr(QueryResult qr, String err) {
		ResultError re = new ResultError();
		re.setMessage(err);
		qr.setErrors(List.of(re));
	}

}
