/*
 * Parses the site ads config and answers per-format lookups. parse keeps the order id and keeps
 * the countdown and site_domain objects as raw JSON. The getters then read those objects by the
 * format's label.
 */
package org.tellevo.ads.core.internal;

import org.json.JSONObject;
import org.tellevo.ads.common.bean.AdsFormat;

/**
 * The site ads' config ("h5_adconfig"): the order id, and per format label its countdown (s) and
 * site domain.
 */
public class AdConfig {
    private String orderId;
    private JSONObject countdown;
    private JSONObject siteDomain;

    public String getOrderId() {
        return orderId;
    }

    public int getCountdown(AdsFormat format) {
        // optInt gives 0 when the countdown object or this format's label is missing.
        return countdown == null ? 0 : countdown.optInt(format.getLabel());
    }

    public String getSiteDomain(AdsFormat format) {
        return siteDomain == null ? null : siteDomain.optString(format.getLabel(), null);
    }

    @Override
    public String toString() {
        return String.format("{orderId=%s, countdown=%s, siteDomain=%s}", orderId, countdown, siteDomain);
    }

    public static AdConfig parse(JSONObject json) {
        // A null input gives null; keys that are absent leave their fields null.
        if (json == null) return null;
        AdConfig config = new AdConfig();
        config.orderId = json.optString("order_id", null);
        config.countdown = json.optJSONObject("countdown");
        config.siteDomain = json.optJSONObject("site_domain");
        return config;
    }
}
