/*
 * Reads three switches from the ad status JSON object: gam_status, h5_status and ad_server_status.
 * Each is false when its key is missing or not a boolean. Null input gives null.
 */
package org.tellevo.ads.core.internal;

import org.json.JSONObject;

public class AdsStatus {

    private boolean adServerEnabled;

    private boolean siteEnabled;

    private boolean gamEnabled;

    private String rawJson;

    @Override
    public String toString() {
        // Labels differ from field names: adManagerStatus shows gamEnabled and siteStatus shows
        // siteEnabled.
        return String.format("{adManagerStatus=%s, siteStatus=%s, adServerStatus=%s}",
                gamEnabled,
                siteEnabled,
                adServerEnabled);
    }

    public boolean isAdServerEnabled() {
        return adServerEnabled;
    }

    public boolean isSiteEnabled() {
        return siteEnabled;
    }

    public boolean isGamEnabled() {
        return gamEnabled;
    }

    public static AdsStatus parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        try {
            AdsStatus adsStatus = new AdsStatus();
            adsStatus.gamEnabled = json.optBoolean("gam_status");
            adsStatus.siteEnabled = json.optBoolean("h5_status");
            adsStatus.adServerEnabled = json.optBoolean("ad_server_status");
            adsStatus.rawJson = json.toString();

            return adsStatus;
        } catch (Exception e) {
            return null;
        }
    }
}
