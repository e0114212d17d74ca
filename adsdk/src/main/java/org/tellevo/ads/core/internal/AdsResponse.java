/*
 * Parses the top-level configuration response text into the app id and name plus three nested
 * parts: status, H5 ad config and H5 ad units. Each part is handed to that type's own parse along
 * with its sub-object, or null when the key is absent. Blank input yields null, and so does text
 * that is not a JSON object, with the error logged.
 */
package org.tellevo.ads.core.internal;

import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.utils.StringUtils;

public class AdsResponse {

    private String appId;

    private String appName;

    private AdsStatus adsStatus;

    private AdConfig adConfig;

    private AdModel adModel;

    private String rawJson;

    @Override
    public String toString() {
        return String.format("AdsResponse{appId='%s', appName='%s', adsStatus=%s, adsConfig=%s, adsModel=%s}",
                appId,
                appName,
                adsStatus,
                adConfig,
                adModel);
    }

    public AdsStatus getAdsStatus() {
        return adsStatus;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getRawJson() {
        return rawJson;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public static AdsResponse parse(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(value);

            AdsResponse adsResponse = new AdsResponse();
            // A null fallback keeps absent keys as null instead of an empty string.
            adsResponse.appId = json.optString("app_id", null);
            adsResponse.appName = json.optString("app_name", null);
            adsResponse.adsStatus = AdsStatus.parse(json.optJSONObject("ad_status"));
            adsResponse.adConfig = AdConfig.parse(json.optJSONObject("h5_adconfig"));
            adsResponse.adModel = AdModel.parse(json.optJSONObject("h5_adunits"));
            // Re-serialized from the parsed object, so formatting and key order may differ from
            // the input text.
            adsResponse.rawJson = json.toString();

            return adsResponse;
        } catch (JSONException e) {
            AdsLog.eTag("AdsConfig", "error: %s", e.getMessage());
            return null;
        }
    }
}
