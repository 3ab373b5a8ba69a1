/*
 * Parses three hard-coded JSON samples into the model classes with Gson and prints each result.
 * The query sample is read by one Gson instance that expects dates with a time part. A second
 * instance expects date-only values and reads both the supply array and the supply result. Both
 * instances add AnnotationExclusionStrategy and pretty printing. Separately, getAuth2Token, which
 * run never calls, first sets a process-wide TLS socket factory through trustSSL. It then posts a
 * password-grant form to a token endpoint and throws when the status signals an error.
 */
package com.pelladex.ricettaelettronica.data.test;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelladex.ricettaelettronica.data.gson.AnnotationExclusionStrategy;
import com.pelladex.ricettaelettronica.model.Fornitura;
import com.pelladex.ricettaelettronica.model.FornituraResult;
import com.pelladex.ricettaelettronica.model.QueryResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Test {

    /**
     * Command-line arguments are ignored; all the work happens in run on a fresh instance.
     */
    public static void main(String[] args) {
        new Test().run();
    }

    private void run() {
        // One query response holding one prescription with one medicinal line, which in turn holds
        // one premix; the prescription date carries a time and milliseconds.
        String queryJson = "{\n" + 
"    \"result\": null,\n" + 
"    \"data\": [{\n" + 
"                \"numero\": \"1523524711100\",\n" + 
"                \"pin\": \"8373\",\n" + 
"                \"detenId\": null,\n" + 
"                \"presDtPrescrizione\": \"12-04-2018 00:00:00.000\",\n" + 
"                \"aziendaCodice\": \"041TE865\",\n" + 
"                \"propCognNome\": \"TESTA PAOLO\",\n" + 
"                \"propIdFiscale\": \"TSTPLA80A01Z000X\",\n" + 
"                \"detenIdFiscale\": null,\n" + 
"                \"detenCognNome\": null,\n" + 
"                \"vetPersIdFiscale\": \"VRDLCU50A01Z000Y\",\n" + 
"                \"vetPersCognNome\": \"VERDI LUCA\",\n" + 
"                \"tipoprescrizioneDescrizione\": \"Prescrizione Veterinaria\",\n" + 
"                \"tipoprescrizioneCodice\": \"PRESVET\",\n" + 
"                \"statoricettaDescrizione\": \"Emessa\",\n" + 
"                \"statoricettaCodice\": \"CONFERMATO\",\n" + 
"                \"vetNumAutorizzazione\": null,\n" + 
"                \"presNote\": null,\n" + 
"                \"strutturaId\": null,\n" + 
"                \"strutturaCodice\": null,\n" + 
"                \"strutturaDenominazione\": null,\n" + 
"                \"medicinali\": [\n" + 
"                        {\n" + 
"                                \"presrigaId\": 1912859,\n" + 
"                                \"quantitativo\": 1000,\n" + 
"                                \"posologia\": \"100\",\n" + 
"                                \"note\": null,\n" + 
"                                \"flTipomedicinale\": \"C\",\n" + 
"                                \"unimisCodice\": \"Kg\",\n" + 
"                                \"mangmedMangDenominazione\": \"MANGIME RICETTA n° 1523524711100-C\",\n" + 
"                                \"premiscele\": [\n" + 
"                                        {\n" + 
"                                                \"famAic\": \"101988\",\n" + 
"                                                \"famDenominazione\": \"SULFACHINOSSALINA 200 PREMIX\",\n" + 
"                                                \"quantitativo\": 1000\n" + 
"                                        }\n" + 
"                                ]\n" + 
"                        }\n" + 
"                ]\n" + 
"        }]\n" + 
"}";
        // The pattern fits time-bearing values such as "12-04-2018 00:00:00.000"; the exclusion
        // strategy decides which fields or classes Gson skips in both directions.
        Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy hh:mm:ss.SSS").setExclusionStrategies(new AnnotationExclusionStrategy()).setPrettyPrinting().create();
        // Gson throws JsonSyntaxException on malformed input, which would end run before the other
        // samples are parsed.
        QueryResult qr = gson.fromJson(queryJson, QueryResult.class);
        System.out.println(qr);
        
        // Two supply records in a top-level array, with empty strings and nulls mixed in among the
        // real values.
        String suppliesJson = "[{\n" + 
"    \"numero\": \"1479111882578\",\n" + 
"    \"pin\": \"3468\",\n" + 
"    \"prodAic\": \"105025011\",\n" + 
"    \"flTipomedicinale\": \"N\",\n" + 
"    \"galenico\": \"\",\n" + 
"    \"fornProdAic\": \"\",\n" + 
"    \"quantitaFornita\": \"3\",\n" + 
"    \"dtScadenza\": \"14-11-2019\",\n" + 
"    \"numLotto\": \"XSS 123 A\",\n" + 
"    \"gtinCodice\": \"\",\n" + 
"    \"tipodocumentoCodice\": \"\",\n" + 
"    \"numDocumento\": \"\",\n" + 
"    \"farmacOpendataId\": \"FARM_12534\",\n" + 
"    \"saiId\": null\n" + 
"\n" + 
"}, {\n" + 
"    \"numero\": \"1479117689369\",\n" + 
"    \"pin\": \"9657\",\n" + 
"    \"prodAic\": \"104807058\",\n" + 
"    \"flTipomedicinale\": \"N\",\n" + 
"    \"galenico\": \"\",\n" + 
"    \"fornProdAic\": \"\",\n" + 
"    \"quantitaFornita\": \"7\",\n" + 
"    \"dtScadenza\": \"14-11-2019\",\n" + 
"    \"numLotto\": \"AB 34 A 3\",\n" + 
"    \"gtinCodice\": \"\",\n" + 
"    \"tipodocumentoCodice\": \"\",\n" + 
"    \"numDocumento\": \"\",\n" + 
"    \"farmacOpendataId\": \"FARM_12534\",\n" + 
"    \"saiId\": null\n" + 
"}]";
        // Rebuilt with a date-only pattern for values such as "14-11-2019"; this same instance
        // also parses the result sample further down.
        gson = new GsonBuilder().setDateFormat("dd-MM-yyyy").setExclusionStrategies(new AnnotationExclusionStrategy()).setPrettyPrinting().create();
        // Passing the array class lets Gson build a Fornitura[] directly from a top-level JSON
        // array.
        Fornitura[] forn = gson.fromJson(suppliesJson, Fornitura[].class);
        System.out.println(forn);
        
        // Per-item errors are keyed by the strings "1" and "2" under "result", and "data" is null.
        String supplyResultJson = "{\n" + 
"    \"result\": {\n" + 
"        \"1\": {\n" + 
"            \"errors\": null,\n" + 
"            \"errorType\": null,\n" + 
"            \"elencoCodici\": null,\n" + 
"            \"errore\": \"Ricetta numero 1479117689369 non trovata\"\n" + 
"        },\n" + 
"        \"2\": {\n" + 
"            \"errors\": null,\n" + 
"            \"errorType\": null,\n" + 
"            \"elencoCodici\": null,\n" + 
"            \"errore\": \"Ricetta numero 1479117689369 non trovata\"\n" + 
"        }\n" + 
"    },\n" + 
"    \"data\": null\n" + 
"}";
        FornituraResult fornR = gson.fromJson(supplyResultJson, FornituraResult.class);
        System.out.println(fornR);
    }
    
    /**
     * Sends the user credentials in the form body and the client credentials in a Basic header. A
     * status of 400 or above becomes a RuntimeException.
     */
    public void getAuth2Token() throws IOException, KeyManagementException, NoSuchAlgorithmException, URISyntaxException, KeyStoreException {
        // Must run before openConnection, because the default socket factory applies only to
        // connections created after it is set.
        trustSSL();
        String clientId = "aaaa";
        String clientSecret = "aaac";
        String userId = "AA";
        String password = "BB";
        // URL-encoding the username and password keeps characters like "&" or "=" in them from
        // splitting the form; getBytes uses the platform default charset.
        byte[] content = ("grant_type=password&username=" + URLEncoder.encode(userId,"utf-8") + "&password=" + URLEncoder.encode(password,"utf-8") + "&scope=FAR").getBytes();

        URL url = new URI("https://auth.example/ecrwec/").toURL();
        URLConnection connection = url.openConnection();
        // The cast holds only because the URI scheme is https; any other scheme would throw
        // ClassCastException here.
        HttpsURLConnection httpConn = (HttpsURLConnection) connection;

        httpConn.setRequestProperty("Host", "auth.example");
        // The length is the byte count of the encoded body, not its character count.
        httpConn.setRequestProperty("Content-Length", Integer.toString(content.length));
        httpConn.setRequestProperty("cache-control", "no-cache");
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        httpConn.setRequestMethod("POST");
        // Output must be enabled before getOutputStream, or that call throws.
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);

        // set up the connection request
        String user_pass = clientId + ":" + clientSecret;
        // Basic credentials are the Base64 form of "clientId:clientSecret", joined by a single
        // colon.
        String encoded = Base64.getEncoder().encodeToString(user_pass.getBytes());
        httpConn.setRequestProperty("Authorization", "Basic " + encoded);

        // make the connection
        OutputStream out = httpConn.getOutputStream();
        // getOutputStream has already connected, so every header must be set before that call;
        // setting one afterwards throws IllegalStateException.
        out.write(content);
        out.close();

        // For statuses of 400 and above, getInputStream would throw an IOException, so the body is
        // read from the error stream instead.
        InputStreamReader isr = new InputStreamReader(httpConn.getResponseCode() > 399 ? httpConn.getErrorStream() : httpConn.getInputStream());
        BufferedReader in = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String inputLine;
        // readLine strips line breaks, so a multi-line body is joined into one line.
        while ((inputLine = in.readLine()) != null)
            sb.append(inputLine);
        in.close();
        // The collected error body becomes the exception message.
        if (httpConn.getResponseCode() > 399) {
            throw new RuntimeException(sb.toString());
        }
    }
    
    /**
     * Builds a context that validates certificate chains against the JVM default trust store,
     * passed as a null KeyStore. It installs that context for every HttpsURLConnection created
     * later in the process.
     */
    private void trustSSL() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {

        // Certificate chains are validated with the default trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
    
}
