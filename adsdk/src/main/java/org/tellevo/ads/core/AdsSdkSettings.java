/*
 * Mutable settings holder whose setters return this, so a chain such as new
 * AdsSdkSettings().setAppId(id).setAppKey(key) builds it in one expression.
 */
package org.tellevo.ads.core;

/**
 * What the app hands to AdsSdk.initialize: its app id and key, the URL of the config API
 * (apiName), its version, and whether ads start muted and the SDK logs.
 */
public class AdsSdkSettings {
    /**
     * The text fields stay null until set.
     */
    private String appId;
    private String appKey;
    private String apiName;
    private String version;
    /**
     * Both flags default to false.
     */
    private boolean muted;
    private boolean loggingEnabled;

    public String getAppId() { return appId; }

    /**
     * Setters run no checks and accept null or empty text as they are; a later setter call on the
     * same field replaces the earlier value.
     */
    public AdsSdkSettings setAppId(String appId) { this.appId = appId; return this; }

    public String getAppKey() { return appKey; }

    public AdsSdkSettings setAppKey(String appKey) { this.appKey = appKey; return this; }

    public String getApiName() { return apiName; }

    public AdsSdkSettings setApiName(String apiName) { this.apiName = apiName; return this; }

    public String getVersion() { return version; }

    public AdsSdkSettings setVersion(String version) { this.version = version; return this; }

    public boolean isMuted() { return muted; }

    public AdsSdkSettings setMuted(boolean muted) { this.muted = muted; return this; }

    public boolean isLoggingEnabled() { return loggingEnabled; }

    public AdsSdkSettings setLoggingEnabled(boolean loggingEnabled) { this.loggingEnabled = loggingEnabled; return this; }
}
