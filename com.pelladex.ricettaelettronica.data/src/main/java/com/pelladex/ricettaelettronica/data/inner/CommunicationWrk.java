/*
 * Talks to a remote prescription web service: it obtains an OAuth access token, keeps it in the
 * shared RecipeMgrPreferences, and then uses it as a bearer token to look up a prescription by
 * number and PIN or to post supply records. generateToken must run before getRecipe or sendDocs,
 * because both read the token from the preferences and throw when it is empty. Tokens come either
 * from a password grant or from a browser login. The browser login uses an authorization code with
 * PKCE, received by a one-shot local listener, and a stored refresh token is tried first. One
 * instance is cached per preferences object.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelladex.ricettaelettronica.data.pub.RecipeMgrPreferences;
import com.pelladex.ricettaelettronica.model.Fornitura;
import com.pelladex.ricettaelettronica.model.FornituraResult;
import com.pelladex.ricettaelettronica.model.MedicinaleAddData;
import com.pelladex.ricettaelettronica.model.QueryResult;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.token.TokenResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.program.Program;

public class CommunicationWrk {
	public static final String OAUTH_SPID_URL = "https://auth.izs.it/j_auth/";
	public static final String OAUTH_SPID_URL_TEST = "https://test.vetinfo.it/j_test_auth/";
	
	
	public static final String OAUTH_URL = "https://auth.izs.it/j_auth/oauth/token";
	public static final String OAUTH_URL_TEST = "https://authtest.izs.it/j_test_auth/oauth/token";
	public static final String PROD_URL = "https://ws.izs.it/j2_farmaco";
	public static final String TEST_URL = "https://wstest.izs.it/demo_farmaco_test";
	/**
	 * The placeholders are filled by MessageFormat in getRecipe with the URL-encoded number, PIN
	 * and pharmacy id, and the result is appended to preferences.getUrl().
	 */
	public static final String INT_URI = "/ws/1.2/fornitura/searchRicettaByNumeroAndPin/?ricNumero={0}&ricPin={1}&farId={2}";
	public static final String FOR_URI = "/ws/1.2/fornitura/insert";
	public static final int LOCAL_SERVER_PORT = 8181;

	/**
	 * Supplies the state value, code verifier and code challenge for the browser login.
	 */
	private PkceUtils pkceUtils=new PkceUtils();
	private final ILog logger = Platform.getLog(getClass());
	
	/**
	 * Keyed by the preferences object through its equals and hashCode, so equal preferences always
	 * get the same instance and share its PkceUtils.
	 */
	private static final Map<RecipeMgrPreferences, CommunicationWrk> innerMgrs = new HashMap<>();
	
	private final RecipeMgrPreferences preferences;
	
	private CommunicationWrk(RecipeMgrPreferences preferences) {
		this.preferences=preferences;
	}
	
	/**
	 * computeIfAbsent builds the instance on the first call for a given preferences object and
	 * returns the cached one afterwards.
	 */
	public static CommunicationWrk get(RecipeMgrPreferences recipeMgrPreferences) {
		return innerMgrs.computeIfAbsent(recipeMgrPreferences, k -> new CommunicationWrk(k));
	}
	
	
	/**
	 * Returns true or throws a RuntimeException. With missing credentials it still returns true,
	 * but leaves an empty token, so later calls fail with the token message.
	 */
	public boolean generateToken() {
		if(preferences.isEnableSpid())
			return generateTokenOauth();
		else
			return generateTokenClassic();
	}

	/**
	 * Password grant: user credentials go in the form body and the client id and secret go in a
	 * Basic header, both sent to the test or production token URL.
	 */
	private boolean generateTokenClassic() {
		LocalDateTime requestTime;
		String clientId = preferences.getClientId();
		String clientSecret = preferences.getClientSecret();
		String userId = preferences.getUserId();
		String userPassword = preferences.getUserPassword();
		// The token is cleared before any check, so a failure or missing credentials leave the
		// token empty instead of stale.
		preferences.setToken("");
		preferences.setRefreshToken(null);
		if (clientId == null || clientSecret == null || userId == null
				|| userPassword == null)
			return true;
		try {
			// Taken before sending, so the computed expiry counts from the request rather than
			// from the response.
			requestTime = LocalDateTime.now();
			byte[] content = ("grant_type=password&username="
					+ URLEncoder.encode(userId, "utf-8") + "&password="
					+ URLEncoder.encode(userPassword, "utf-8")+"&scope=FAR").getBytes();
			URL url = new URI((preferences.isTestEnv() ? OAUTH_URL_TEST : OAUTH_URL)).toURL();
			HttpsURLConnection httpConn = (HttpsURLConnection) openConnection(url);
			httpConn.setRequestProperty("Content-Length",
					Integer.toString(content.length));
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			httpConn.setRequestMethod("POST");
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			// The client id and secret are joined as id:secret and Base64-encoded for Basic
			// authentication.
			String user_pass = clientId + ":" + clientSecret;
			String encoded = Base64.getEncoder().encodeToString(
					user_pass.getBytes());
			httpConn.setRequestProperty("Authorization", "Basic " + encoded);

			OutputStream out = httpConn.getOutputStream();

			out.write(content);
			out.close();

			InputStreamReader isr = new InputStreamReader(
					httpConn.getInputStream());

			BufferedReader in = new BufferedReader(isr);
			String inputLine;

			StringBuilder sb = new StringBuilder();

			while ((inputLine = in.readLine()) != null)
				sb.append(inputLine);

			in.close();

			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			TokenResult tr = gson.fromJson(sb.toString(), TokenResult.class);
			// An error status throws with the error and description read from the parsed JSON
			// body.
			if (httpConn.getResponseCode() > 399) {
				throw new RuntimeException(MessageFormat.format(
						"Rilevato errore {0} con descrizione {1}",
						tr.getError(), tr.getErrorDescription()));

			}
			// until gives the seconds from the stored expiry to now. With an expiry of 10:00:00
			// and now 10:00:05 that is 5, below 20, so the thread sleeps 20 s. An expiry still in
			// the future gives a negative value and also sleeps.
			if (preferences.getExpireDate() != null
					&& preferences
							.getExpireDate()
							.until(LocalDateTime.now(), ChronoUnit.SECONDS) < 20) {
				// se la distanza è inferiore ai 20 secondi pauso di altri 20
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Ten seconds are kept as a margin: expires_in 3600 with a request at 10:00:00 stores
			// 10:59:50.
			preferences.setExpireDate(requestTime.plusSeconds(tr.getExpiresIn()-10));
			preferences.setToken(tr.getAccessToken());
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
		return true;
	}

	/**
	 * Shared by every request: 30 s connect timeout, 120 s read timeout, an explicit Host header
	 * and no-cache. Callers cast the result to HttpsURLConnection only for the https OAuth URLs.
	 */
	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setConnectTimeout(30000);
		httpConn.setReadTimeout(120000);
		httpConn.setRequestProperty("Host", url.getHost());
		httpConn.setRequestProperty("cache-control", "no-cache");
		return httpConn;
	}
	
	/**
	 * Authorization-code login with PKCE. It opens the system browser on the authorize URL, waits
	 * on port 9090 for the redirect, checks the state, then exchanges the code and verifier for
	 * access and refresh tokens.
	 */
	private boolean generateTokenOauth() {
		LocalDateTime requestTime;
		String clientId = preferences.getClientId();
		String clientSecret = preferences.getClientSecret();
		String userId = preferences.getUserId();
		String userPassword = preferences.getUserPassword();
		// An existing refresh token is tried first; when the refresh fails the browser login below
		// runs.
		if(preferences.getRefreshToken()!=null)
			if (refreshTokenOauth())
				return true;
		
		preferences.setToken("");
		preferences.setRefreshToken(null);
		// The state is generated for every login and must come back unchanged in the redirect.
		String state=pkceUtils.getState();
		
		if (clientId == null || clientSecret == null || userId == null
				|| userPassword == null)
			return true;
		try {
			// Only the challenge goes into the browser URL. The verifier stays in memory and is
			// sent only in the token exchange, so the server can match the two.
			String verifier = pkceUtils.generateCodeVerifier();
			String challenge = pkceUtils.generateCodeChallenge(verifier);
			// The redirect_uri, with /test appended in the test environment, must be
			// byte-identical in the token request below.
			String request=(preferences.isTestEnv()?OAUTH_SPID_URL_TEST:OAUTH_SPID_URL)+
			"oauth/authorize?response_type=code&client_id="+
			URLEncoder.encode(clientId, "utf-8")+
			"&scope=FAR&redirect_uri="+
			URLEncoder.encode("http://localhost:9090/com/pelladex/ricettaelettronica"+
					(preferences.isTestEnv()?"/test":""), "utf-8")+
			"&state="+URLEncoder.encode(state, "utf-8")+
			"&code_challenge="+challenge;
			// Program.launch opens the URL in the default browser. The listener then blocks until
			// the browser is redirected back or the 5-minute timeout elapses.
			Program.launch(request);
			String[] result = openServerSocket();
			// A missing state leaves result[1] null, and equals then returns false, so this also
			// throws.
			if(!state.equals(result[1]))
				throw new RuntimeException("Attenzione possibile cross site i campi state non corrispondono nelle richieste");
			if(result[0]==null)
				throw new RuntimeException("Attenzione non è stato possibile reperire il codice per l'autenticazione" );
					
			requestTime = LocalDateTime.now();
			// The body is empty because every parameter of the exchange travels in the query
			// string.
			byte[] content = "".getBytes();
			URL url = new URI((preferences.isTestEnv() ? OAUTH_SPID_URL_TEST : OAUTH_SPID_URL)+
					"oauth/token?grant_type=authorization_code&scope=FAR&code="+
					URLEncoder.encode(result[0], "utf-8")+
					"&redirect_uri="+
					URLEncoder.encode("http://localhost:9090/com/pelladex/ricettaelettronica"+
					(preferences.isTestEnv()?"/test":""), "utf-8")+
					"&code_verifier="+verifier).toURL();
			HttpsURLConnection httpConn = (HttpsURLConnection) openConnection(url);
			
			httpConn.setRequestProperty("Content-Length", Integer.toString(content.length));
			httpConn.setRequestProperty("Accept", "application/json");
			httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
			httpConn.setRequestMethod("POST");
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			String user_pass = clientId + ":" + clientSecret;
			String encoded = Base64.getEncoder().encodeToString(user_pass.getBytes());
			httpConn.setRequestProperty("Authorization", "Basic " + encoded);
			OutputStream out = httpConn.getOutputStream();
			out.write(content);
			out.close();
			InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
			BufferedReader in = new BufferedReader(isr);
			String inputLine;
			StringBuilder sb = new StringBuilder();
			while ((inputLine = in.readLine()) != null) 
				sb.append(inputLine);			
			
			in.close();
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			TokenResult tr = gson.fromJson(sb.toString(), TokenResult.class);
			// Logged before the status check, so it also appears for a response that is then
			// rejected.
			logger.info("Token OAUTH ottenuto");
			if (httpConn.getResponseCode() > 399)
				throw new RuntimeException(MessageFormat.format(
						"Rilevato errore {0} con descrizione {1}",
						tr.getError(), tr.getErrorDescription()));
			
			if (preferences.getExpireDate() != null
					&& preferences.getExpireDate().until(LocalDateTime.now(), ChronoUnit.SECONDS) < 20) {
				// se la distanza è inferiore ai 20 secondi pauso di altri 20
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			preferences.setExpireDate(requestTime.plusSeconds(tr.getExpiresIn()-10));
			preferences.setToken(tr.getAccessToken());
			// Kept so that the next generateToken can try refreshTokenOauth before asking for a
			// browser login.
			preferences.setRefreshToken(tr.getRefreshToken());
		} catch (IOException | NoSuchAlgorithmException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
		return true;
	}
	/**
	 * Returns false only for IOException or URISyntaxException. The RuntimeException from the
	 * status check is not caught and reaches the caller of generateToken.
	 */
	private boolean refreshTokenOauth() {
		LocalDateTime requestTime;
		String clientId = preferences.getClientId();
		String clientSecret = preferences.getClientSecret();
		String userId = preferences.getUserId();
		String userPassword = preferences.getUserPassword();
		
		// The current access token is discarded before the call, so a failure here leaves no
		// token. The catch below also clears the refresh token and returns false, so the caller
		// falls back to the browser login.
		preferences.setToken("");
		
		if (clientId == null || clientSecret == null || userId == null
				|| userPassword == null)
			return true;
		try {
			requestTime = LocalDateTime.now();
			byte[] content = "".getBytes();
			// getRefreshToken is non-null here because generateTokenOauth calls this only in that
			// case.
			URL url = new URI((preferences.isTestEnv() ? OAUTH_SPID_URL_TEST : OAUTH_SPID_URL)+
					"oauth/token?grant_type=refresh_token&refresh_token="+
					URLEncoder.encode(preferences.getRefreshToken(), "utf-8")
					).toURL();
			HttpsURLConnection httpConn = (HttpsURLConnection) openConnection(url);
			
			httpConn.setRequestProperty("Content-Length", Integer.toString(content.length));
			httpConn.setRequestProperty("Accept", "application/json");
			httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
			httpConn.setRequestMethod("POST");
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			String user_pass = clientId + ":" + clientSecret;
			String encoded = Base64.getEncoder().encodeToString(user_pass.getBytes());
			httpConn.setRequestProperty("Authorization", "Basic " + encoded);
			OutputStream out = httpConn.getOutputStream();
			out.write(content);
			out.close();
			InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
			BufferedReader in = new BufferedReader(isr);
			String inputLine;
			StringBuilder sb = new StringBuilder();
			while ((inputLine = in.readLine()) != null) 
				sb.append(inputLine);			
			
			in.close();
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			TokenResult tr = gson.fromJson(sb.toString(), TokenResult.class);
			logger.info("Token OAUTH REFRESH ottenuto");
			if (httpConn.getResponseCode() > 399)
				throw new RuntimeException(MessageFormat.format(
						"Rilevato errore {0} con descrizione {1}",
						tr.getError(), tr.getErrorDescription()));
			
			if (preferences.getExpireDate() != null
					&& preferences.getExpireDate().until(LocalDateTime.now(), ChronoUnit.SECONDS) < 20) {
				// se la distanza è inferiore ai 20 secondi pauso di altri 20
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			preferences.setExpireDate(requestTime.plusSeconds(tr.getExpiresIn()-10));
			preferences.setToken(tr.getAccessToken());
			// The new refresh token replaces the old one, so each refresh uses the token returned
			// by the previous call.
			preferences.setRefreshToken(tr.getRefreshToken());
		} catch (IOException | URISyntaxException e) {
			preferences.setRefreshToken(null);
			return false;
		}
		return true;
		
	}

	private String[] openServerSocket() throws IOException
	{
		// Waits up to 5 minutes for one browser connection on port 9090, the port in the
		// redirect_uri sent to the authorize endpoint; after that accept throws
		// SocketTimeoutException. Only the first request is read; if anything else connects first,
		// code and state stay null and the caller throws.
		try (ServerSocket serverSocket = new ServerSocket(9090)) {
			serverSocket.setSoTimeout(300000);
			Socket clientSocket = serverSocket.accept();
			PrintWriter out =new PrintWriter(clientSocket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			String content; 
			// Slot 0 receives the decoded code and slot 1 the decoded state. Either stays null
			// when absent from the request line.
			String[] rtn=new String[2];
			// Reads the request header lines up to the blank line that ends them. Only the GET
			// request line is parsed.
			while ((content = in.readLine()) != null) { 
				if (content.isEmpty())
					break; 
				if (content.startsWith("GET")) {
					// When "code=" is missing, indexOf returns -1 and pos becomes 4, so pos>5
					// means found. For "GET /cb?code=abc&state=xyz HTTP/1.1", pos is 13 and '&' is
					// at 16, giving "abc".
					int pos=content.indexOf("code=")+5;
					if(pos>5) {
						int end=content.indexOf("&",pos);
						if(end<0)
							end=content.indexOf(" ",pos);
						if(end>0)
							rtn[0]=URLDecoder.decode(content.substring(pos, end), "utf-8");
					}
					// Same parsing for state. In the example above pos is 23; no '&' follows, so
					// the space at 26 ends "xyz".
					pos=content.indexOf("state=")+6;
					if(pos>6) {
						int end=content.indexOf("&",pos);
						if(end<0)
							end=content.indexOf(" ",pos);
						if(end>0)
							rtn[1]=URLDecoder.decode(content.substring(pos, end), "utf-8");
					}
				} 			
			}
			
			// A minimal HTTP 200 plain-text reply, so the browser shows that it can be closed.
			// Content-Length is the character count of the ASCII message.
			String value = "Ora e' possibile chiudere il browser"; out.print("HTTP/1.1 200 OK\r\n"); out.print("Content-Type: text/plain;charset=UTF-8\r\n"); out.print("Content-Length: " + value.length() + "\r\n");
			out.println("\r\n" + value); 
			out.flush();
			in.close();out.close();
			return rtn;
		}  
	}

	/**
	 * Fetches one prescription by number and PIN with the current bearer token. Returns null when
	 * nothing matches, throws when the service reports an error or several matches, and retries
	 * only connection-level failures.
	 */
	public Ricetta getRecipe(String id, String pin) throws IOException,
			URISyntaxException {
		// Counts failed attempts. The check count++ > 4 lets failures 1–5 retry after a 5 s pause
		// and rethrows on the sixth, so there are six attempts in total.
		int count = 0;
		while (true) {
			try {
				String token = preferences.getToken();
				if (token == null || token.isEmpty())
					throw new RuntimeException(
							"Non è stato possibile generare un token per la connessione, verificare i parametri di connessione");

				URL url = new URI(MessageFormat.format(
								preferences.getUrl()+INT_URI, URLEncoder.encode(id, "utf-8"),
								URLEncoder.encode(pin, "utf-8"), URLEncoder.encode(
										preferences.getPharmaId(), "utf-8")))
						.toURL();
				HttpURLConnection httpConn = openConnection(url);
				httpConn.setRequestProperty("Content-Type", "application/json");
				httpConn.setRequestProperty("Accept", "application/json");
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.setRequestProperty("Authorization", "Bearer " + token);
				InputStreamReader isr = null;
				StringBuilder sb = new StringBuilder();
				try {
					// For 404 and 410, HttpURLConnection throws FileNotFoundException. The error
					// body is then read so the service's JSON errors can be reported. Other
					// IOExceptions go to the retry loop.
					isr = new InputStreamReader(httpConn.getInputStream(), StandardCharsets.UTF_8);

					BufferedReader in = new BufferedReader(isr);
					String inputLine;
					while ((inputLine = in.readLine()) != null)
						sb.append(inputLine);
					in.close();
					
				} catch (FileNotFoundException e) {
					InputStream errorStream = httpConn.getErrorStream();
					if (errorStream==null) {
						// With no error body there is nothing to parse, so the exception is
						// rethrown into the retry handling.
						System.out.println("Codice HTTP: " + httpConn.getResponseCode());
						throw e;
					}else {
						BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8));		        	
						String line;
						while ((line = reader.readLine()) != null) 
					        sb.append(line);
						reader.close();
					}
				}
				
				// The LocalDate adapter handles LocalDate fields, and dd-MM-yyyy applies to
				// java.util.Date fields.
				Gson gson = new GsonBuilder()
						.registerTypeAdapter(LocalDate.class,new LocalDateTypeAdapter())
						.setDateFormat("dd-MM-yyyy").setPrettyPrinting()
						.create();
				QueryResult qr = gson.fromJson(sb.toString(), QueryResult.class);
				if (httpConn.getResponseCode() > 399
						|| !qr.isSuccess()) {
					// RuntimeExceptions are outside the retry catch, so service errors are thrown
					// at once without retrying.
					throw new RuntimeException(
							MessageFormat
									.format("Rilevato errore {0} ricercando la ricetta {1}",
											qr.getErrors()!=null?
													qr.getErrors().stream().map(e -> e.getMessage()).reduce("", (a, b) -> a.isEmpty() ? b : (a + " - " + b) ) // showing only messages
													:"",
											id));

				}
				// No match gives null instead of an error. More than one match is treated as an
				// inconsistency and throws.
				if (qr.getData() == null || qr.getData().isEmpty())
					return null;
				if (qr.getData().size() > 1)
					throw new RuntimeException(MessageFormat.format(
							"Sono state reperite più ricette con stesso id {0}",
							id));
				Ricetta r = qr.getData().get(0);
				//RIPOPOLO ESTENSIONI
				r.getMedicinali().forEach(m -> {
					MedicinaleAddData add=gson.fromJson(m.getExtraObject(), MedicinaleAddData.class);
					m.setPresrigaNumero(add.getPresrigaNumero());
				});

				// Stamps the fetch date so callers can tell when the prescription data was
				// retrieved.
				r.setLastUpdate(LocalDate.now());
				return r;
			} catch (IOException | URISyntaxException e) {
				// errore di connessione, si ritenta fino a 5 volte
				if (count++ > 4)
					throw e;
				else
					System.out
							.println("Errore su connessione, viene ritentata l'elaborazione ");
				e.printStackTrace();
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts all supply records in one JSON array and returns the parsed service result. There is
	 * no retry here, unlike getRecipe, and each record is printed to standard output first.
	 */
	public FornituraResult sendDocs(Fornitura[] forniture) throws IOException,
			URISyntaxException {
			System.out.println("Avvio processo forniture ");
			for (Fornitura f : forniture)
				System.out.println(f);
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(LocalDate.class,new LocalDateTypeAdapter())
					.setDateFormat("dd-MM-yyyy").setPrettyPrinting().create();
			// Serialized once to UTF-8 bytes so that Content-Length matches the exact bytes
			// written.
			byte[] content = gson.toJson(forniture).getBytes(StandardCharsets.UTF_8);
			// parte di connessione
			String token = preferences.getToken();
			if (token == null || token.isEmpty())
				throw new RuntimeException(
						"Non è stato possibile generare un token per la connessione, verificare i parametri di connessione");
					
			URL url = new URI(
					preferences.getUrl()+FOR_URI)
					.toURL();
			HttpURLConnection httpConn = openConnection(url);
			httpConn.setRequestProperty("Content-Type",
					"application/json");
			httpConn.setRequestProperty("Accept", "application/json");
			httpConn.setRequestProperty("Content-Length",
					Integer.toString(content.length));
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setRequestProperty("Authorization", "Bearer " + token);

			OutputStream out = httpConn.getOutputStream();

			out.write(content);
			out.close();
			// Reads the error stream for status 400 and above, so the server's JSON error is
			// parsed into FornituraResult instead of throwing. An error with no body is thrown
			// with its HTTP code.
			InputStream body = httpConn.getResponseCode()>399?httpConn.getErrorStream():httpConn.getInputStream();
			if (body == null)
				throw new IOException("Codice HTTP: " + httpConn.getResponseCode());
			InputStreamReader isr = new InputStreamReader(body, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(isr);
			String inputLine;
			StringBuilder sb = new StringBuilder();
			while ((inputLine = in.readLine()) != null)
				sb.append(inputLine);
			in.close();
			// The same Gson instance is used, so dates in the result are read with the same
			// adapter and format as the request.
			return gson.fromJson(sb.toString(), FornituraResult.class);
			
	}
}
