/*
 * Parses a bid response JSON string in the constructor and picks the winning bid. parse fills the
 * bid list, ids and ext. On malformed JSON it sets the failure flag instead of throwing, so
 * callers should check isParseFailed before relying on the contents. selectBestBid then scans the
 * parsed bids for the highest cpm and remembers that bid's raw JSON.
 */
package org.tellevo.ads.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.log.AdsLog;

public class BidResponse {

    private final List<Bid> bids = new ArrayList<>();
    private String responseId;
    private String currency;
    private AdsParams ext;
    private String selectedBidJson;
    private boolean parseFailed = false;
    private String errorMessage;
    private long timestamp;

    public BidResponse(String responseJson) {
        parse(responseJson);
    }

    /**
     * Returns null when there are no bids. Only a strictly higher cpm replaces the current pick,
     * so ties keep the earlier bid: for cpms 1.5, 2.0, 2.0 the bid at index 1 wins.
     */
    public Bid selectBestBid() {
        if (bids.isEmpty()) {
            return null;
        }
        Bid bid = bids.get(0);
        for (int i = 1; i < bids.size(); i++) {
            if (bids.get(i).getCpm() > bid.getCpm()) {
                bid = bids.get(i);
            }
        }
        selectedBidJson = bid.getRawJson();
        return bid;
    }

    public boolean isParseFailed() {
        return parseFailed;
    }

    private void parse(String responseJson) {
        try {
            JSONObject json = new JSONObject(responseJson);
            responseId = json.optString("id");
            currency = json.optString("cur");
            JSONArray bidsJson = json.optJSONArray("bids");
            if (bidsJson != null) {
                for (int i = 0; i < bidsJson.length(); i++) {
                    // Array entries that are not JSON objects come back as null from
                    // optJSONObject. Bid.parse then returns null for them, and they are skipped.
                    Bid bid = Bid.parse(bidsJson.optJSONObject(i));
                    if (bid != null) {
                        bids.add(bid);
                    }
                }
            }
            if (json.has("ext")) {
                ext = new AdsParams();
                JSONObject extJson = json.optJSONObject("ext");
                ext.putAllJson(extJson);
            }
            // The timestamp is recorded only when parsing gets this far without an exception.
            timestamp = System.currentTimeMillis();
        } catch (JSONException e) {
            parseFailed = true;
            errorMessage = "Failed to parse JSON String: " + e.getMessage();
            AdsLog.eTag("AdResponse", errorMessage);
        }
    }
}
