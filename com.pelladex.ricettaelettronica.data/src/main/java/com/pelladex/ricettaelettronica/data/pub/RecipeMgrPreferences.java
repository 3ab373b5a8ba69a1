/*
 * Holds the recipe service settings, credentials and token state, cached in memory and stored
 * under this bundle's instance-scope preference node. Most getters call load first, which fills
 * every field from the node once until loaded is cleared; setters change only the cache until save
 * writes everything, flushes and clears loaded so the next getter rereads. Client secret, user
 * password and refresh token go through the inherited encoder in both directions. getToken renews
 * a missing or expired token through the CommunicationWrk instance and saves afterwards, and
 * getUrl picks a local server address or the test or production URL.
 */
package com.pelladex.ricettaelettronica.data.pub;

import com.pelladex.ricettaelettronica.data.inner.CommunicationWrk;
import com.pelladex.ricettaelettronica.model.enums.DocumentType;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class RecipeMgrPreferences extends APreferences {

    private final Preferences backend;
    /**
     * Field initializers run before the constructor body, so backend is still unassigned when this
     * object is handed to CommunicationWrk.get here.
     */
    private final CommunicationWrk commMgr = CommunicationWrk.get(this);

    private String clientId;
    private String clientSecret;
    private String userId;
    private String userPassword;
    private String token;
    private String refreshToken;
    private String pharmaId;
    private String paraPharmaId;
    private String paraPharmaTypes;
    private LocalDateTime expireDate;
    private boolean testEnv;
    private boolean enableSpid;
    private boolean refreshRecipe;
    private boolean serverApplication;
    private String serverId;

    public RecipeMgrPreferences() {
        this.backend = InstanceScope.INSTANCE.getNode("com.pelladex.ricettaelettronica.data");
    }

    @Override
    protected void load() {

        // Checked before taking the lock, so calls that find the cache already loaded never
        // synchronize.
        if (this.loaded) {
            return;
        }

        synchronized (this) {

            this.clientId = this.backend.get("clientId", null);
            this.clientSecret = this.encoder.decrypt(this.backend.get("clientSecret", null));
            this.userId = this.backend.get("userId", null);
            this.userPassword = this.encoder.decrypt(this.backend.get("userPassword", null));
            this.token = this.backend.get("token", null);
            this.pharmaId = this.backend.get("pharmaId", null);
            this.paraPharmaId = this.backend.get("paraPharmaId", null);
            this.paraPharmaTypes = this.backend.get("paraPharmaTypes", null);
            // testEnv defaults to true, so a node with no stored settings makes getUrl return the
            // test URL.
            this.testEnv = this.backend.getBoolean("testEnv", true);
            this.enableSpid = this.backend.getBoolean("enableSpid", false);
            this.refreshRecipe = this.backend.getBoolean("refreshRecipe", false);
            // A missing key reads as 0, the epoch instant, which is already past, so validateToken
            // treats the token as expired and asks for a new one.
            this.expireDate = Instant.ofEpochMilli(this.backend.getLong("expireDate", 0)).atZone(ZoneOffset.UTC).toLocalDateTime();
            this.refreshToken = this.encoder.decrypt(this.backend.get("refreshToken", null));
            this.serverApplication = this.backend.getBoolean("serverApplication", false);
            this.serverId = this.backend.get("serverId", null);

        }

        // Marks the cache loaded only after every field has been read.
        super.load();

    }

    @Override
    public void save() throws BackingStoreException {

        // put removes keys whose value is null instead of storing them, so clearing a setting here
        // deletes it from the node.
        this.put("clientId", this.clientId);
        this.put("clientSecret", this.encoder.encrypt(this.clientSecret));
        this.put("userId", this.userId);
        this.put("serverId", this.serverId);
        this.backend.putBoolean("serverApplication", this.serverApplication);
        this.put("userPassword", this.encoder.encrypt(this.userPassword));
        this.put("token", this.token);
        this.put("refreshToken", this.encoder.encrypt(this.refreshToken));
        this.put("pharmaId", this.pharmaId);
        this.put("paraPharmaId", this.paraPharmaId);
        this.put("paraPharmaTypes", this.paraPharmaTypes);
        if (this.expireDate != null) {
            // Stored as epoch milliseconds in UTC, the inverse of the conversion in load.
            this.backend.putLong("expireDate", this.expireDate.toInstant(ZoneOffset.UTC).toEpochMilli());
        } else {
            this.backend.remove("expireDate");
        }
        this.backend.putBoolean("testEnv", this.testEnv);
        this.backend.putBoolean("enableSpid", this.enableSpid);
        this.backend.putBoolean("refreshRecipe", this.refreshRecipe);

        this.backend.flush();
        // Cleared after the flush so the next getter rereads the stored values, decrypting the
        // encrypted ones again.
        this.loaded = false;

    }

    /* an unset value is removed: the backend takes no null */
    private void put(String key, String value) {
        if (value != null) {
            this.backend.put(key, value);
        } else {
            this.backend.remove(key);
        }
    }

    public String getClientId() {
        this.load();
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        this.load();
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getUserId() {
        this.load();
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPassword() {
        this.load();
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getToken() {
        this.load();
        // With a non-empty server id a fixed placeholder is returned and no validation or renewal
        // happens.
        if (getServerId() != null && !getServerId().isEmpty()) {
            return "dummytoken";
        }
        this.validateToken();
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private void validateToken() {

        // Renewal runs when the token is null or empty, the expiry is unset, or now is after it;
        // locking on commMgr keeps concurrent callers from generating tokens at the same time. The
        // settings are saved only when generateToken returns true, and a store failure is rethrown
        // unchecked.
        if (this.token == null || this.token.isEmpty() || (this.expireDate == null) || LocalDateTime.now().isAfter(this.expireDate)) {
            synchronized (this.commMgr) {
                if (this.commMgr.generateToken()) {
                    try {
                        this.save();
                    } catch (BackingStoreException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }
            }
        }

    }

    /**
     * Unlike the other getters this does not call load, so it returns only what is already cached
     * or set.
     */
    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isTestEnv() {
        this.load();
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public String getPharmaId() {
        this.load();
        return pharmaId;
    }

    public void setPharmaId(String pharmaId) {
        this.pharmaId = pharmaId;
    }

    public String getParaPharmaId() {
        this.load();
        return this.paraPharmaId;
    }

    public void setParaPharmaId(String paraPharmaId) {
        this.paraPharmaId = paraPharmaId;
    }

    public void setParaPharmaTypes(String paraPharmaTypes) {
        this.paraPharmaTypes = paraPharmaTypes;
    }

    public String getParaPharmaTypes() {
        this.load();
        return this.paraPharmaTypes;
    }

    public boolean isEnableSpid() {
        this.load();
        return enableSpid;
    }

    public void setEnableSpid(boolean enableSpid) {
        this.enableSpid = enableSpid;
    }

    public boolean isRefreshRecipe() {
        this.load();
        return refreshRecipe;
    }

    public void setRefreshRecipe(boolean refreshRecipe) {
        this.refreshRecipe = refreshRecipe;
    }

    public String getRefreshToken() {
        this.load();
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Uses substring containment on the stored type string: purchase, sale and RIMESSO documents
     * combine type1 with the document's raw code, every other type uses type2. For example, stored
     * types "AB;CD", type2 "C" and a raw code "D" give true because "CD" occurs in the string.
     * Null or empty stored types always give false.
     */
    public boolean isParaPharma(String type1, String type2, DocumentType docType) {
        this.load();
        if ((this.getParaPharmaTypes() == null) || this.getParaPharmaTypes().isEmpty()) {
            return false;
        }
        return switch (docType) {
            case DOC_ACQUISTO, DOC_VENDITA, RIMESSO -> this.getParaPharmaTypes().contains(type1 + docType.toRaw());
            default -> this.getParaPharmaTypes().contains(type2 + docType.toRaw());
        };

    }

    public boolean isServerApplication() {
        this.load();
        return serverApplication;
    }

    public void setServerApplication(boolean serverApplication) {
        this.serverApplication = serverApplication;
    }

    public String getServerId() {
        this.load();
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUrl() {
        if ((getServerId() != null) && !getServerId().isEmpty()) {
            return "http://" + getServerId().trim() + ":" + CommunicationWrk.LOCAL_SERVER_PORT;
        }
        return this.isTestEnv() ? CommunicationWrk.TEST_URL : CommunicationWrk.PROD_URL;
    }

}
