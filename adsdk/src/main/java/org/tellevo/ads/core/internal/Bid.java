/*
 * Holds one bid read from a JSON object of a bid response. parse uses the lenient opt getters, so
 * missing keys become defaults instead of errors. It also keeps the source object and its string
 * form, and flattens the targeting object into a string map.
 */
package org.tellevo.ads.core.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Bid {

    /**
     * Raw map from targeting key to string value, filled by parse from the targeting object; it
     * stays empty when the bid has none.
     */
    private final Map targetingMap = new HashMap();

    private String bidId;
    private int typeCode;
    private AdConstants.AdFormat adFormat;
    private double cpm;
    private String adm;
    private int height;
    private int width;
    private int expiry;
    private JSONObject targeting;
    private AdsParams ext;
    private JSONObject bidJson;
    private String rawJson;
    private String seat;

    protected Bid() {
    }

    public AdConstants.AdFormat getAdFormat() {
        return adFormat;
    }

    public String getAdm() {
        return adm;
    }

    /**
     * Creates an empty params object on first use, so callers never get null even when the bid
     * JSON had no ext key.
     */
    public AdsParams getExt() {
        if (ext == null) {
            ext = new AdsParams();
        }
        return ext;
    }

    public JSONObject getBidJson() {
        return bidJson;
    }

    public String getRawJson() {
        return rawJson;
    }

    public double getCpm() {
        return cpm;
    }

    public Map getTargetingMap() {
        return targetingMap;
    }

    public JSONObject getTargeting() {
        return targeting;
    }

    public static Bid parse(JSONObject bidJson) {
        if (bidJson == null) {
            return null;
        }
        Bid bid = new Bid();
        bid.bidJson = bidJson;
        bid.rawJson = bidJson.toString();
        // A missing id or seat stays null rather than becoming an empty string, because of the
        // explicit null fallback.
        bid.bidId = bidJson.optString("id", null);
        bid.seat = bidJson.optString("seat", null);
        // A missing type reads as 0, and that code is then mapped through AdFormat.fromCode.
        bid.typeCode = bidJson.optInt("type");
        bid.adFormat = AdConstants.AdFormat.fromCode(bid.typeCode);
        // A missing or non-numeric cpm becomes 0, which ranks below any positive cpm when
        // BidResponse picks the best bid.
        bid.cpm = bidJson.optDouble("cpm", 0L);
        if (bidJson.has("adm")) {
            bid.adm = bidJson.optString("adm");
        }
        bid.width = bidJson.optInt("w");
        bid.height = bidJson.optInt("h");
        bid.expiry = bidJson.optInt("expiry");
        // ext is built here only when the key is present; otherwise getExt creates an empty one on
        // demand.
        if (bidJson.has("ext")) {
            bid.ext = new AdsParams();
            JSONObject extJson = bidJson.optJSONObject("ext");
            bid.ext.putAllJson(extJson);
        }
        bid.targeting = bidJson.optJSONObject("targeting");
        if (bid.targeting != null) {
            copyTargeting(bid.targetingMap, bid.targeting);
        }
        return bid;
    }

    private static void copyTargeting(Map targetingMap, JSONObject targetingJson) {
        if (targetingJson == null || targetingMap == null) {
            return;
        }
        for (Iterator<String> itr = targetingJson.keys(); itr.hasNext(); ) {
            String key = itr.next();
            // Each value is stored in its string form, so a numeric targeting value such as 1.5 is
            // stored as "1.5".
            targetingMap.put(key, targetingJson.optString(key));
        }
    }
}
