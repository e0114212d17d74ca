/*
 * Holds one ad unit's id, price, price code, currency and format label read from a JSON object,
 * along with that JSON as text. parse takes the label from the JSON itself. parseWithFormat takes
 * the format from the caller and writes it back into the JSON as ad_label; for the H5 interstitial
 * and rewarded formats it also sets a fixed price before the raw JSON is captured.
 */
package org.tellevo.ads.core.internal;

import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.bean.AdsFormat;

public class AdUnit {

    private String rawJson;

    private String adUnitId;

    private Double price;

    private String priceCode;

    private String currency;

    private String adLabel;

    @Override
    public String toString() {
        return String.format("{id=%s, label=%s, currency=%s, price=%s, code=%s}", adUnitId, adLabel, currency, price, priceCode);
    }

    public String getCurrency() {
        return currency;
    }

    public AdsFormat getAdsFormat() {
        return AdsFormat.formatFromName(adLabel);
    }

    /**
     * Unboxes price; optDouble yields NaN when the key is absent, so a missing price comes back as
     * NaN.
     */
    public float getPrice() {
        return price.floatValue();
    }

    public String getPriceCode() {
        return priceCode;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Edits the passed JSON object by writing in the price (H5 formats) and ad_label, so the
     * caller's object changes too. Returns null only for a null json.
     */
    public static AdUnit parseWithFormat(JSONObject json, AdsFormat format) {
        if (null == json) {
            return null;
        }
        AdUnit adUnit = new AdUnit();
        adUnit.adUnitId = json.optString("adunit_id");

        try {
            if (format == AdsFormat.INTERSTITIAL_H5
                    || format == AdsFormat.REWARDED_H5) {
                adUnit.price = 0.001;
                json.put("price", 0.001);
            } else {
                adUnit.price = json.optDouble("price");
            }

            json.put("ad_label", format.getLabel());
        } catch (JSONException ignore) {

        }
        adUnit.priceCode = json.optString("price_code");
        adUnit.currency = json.optString("currency");
        // Captured after the puts above, so parsing rawJson again with parse reads back the same
        // price and label.
        adUnit.rawJson = json.toString();

        adUnit.adLabel = format.getLabel();
        return adUnit;
    }

    public static AdUnit parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        AdUnit adUnit = new AdUnit();
        adUnit.adUnitId = json.optString("adunit_id");
        adUnit.price = json.optDouble("price");
        adUnit.priceCode = json.optString("price_code");
        adUnit.currency = json.optString("currency");
        adUnit.adLabel = json.optString("ad_label");
        adUnit.rawJson = json.toString();
        return adUnit;
    }
}
