/*
 * Runs the prebid request before a media ad and delivers the targeting as a string map through the
 * callback set with setLoadCallback. loadAd either skips the request and completes with null, or
 * asks PrebidRequestHelper using the screen size. destroy drops the callback, so a late answer
 * goes nowhere.
 */
package org.tellevo.ads.core.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.core.internal.PrebidRequestHelper;

/**
 * The prebid step of a media ad: with the ad server on, the winning bid's targeting is handed to
 * onComplete (to go into cust_params); otherwise onComplete(null).
 */
public class AdsMediaLoader {
    private LoadCallback loadCallback;

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    public void loadAd(Context context, String adTagUrl, boolean useAdServer) {
        if (!useAdServer) {
            complete(null);
            return;
        }
        // The size comes from the current configuration in dp, not pixels.
        int width = context.getResources().getConfiguration().screenWidthDp;
        int height = context.getResources().getConfiguration().screenHeightDp;
        PrebidRequestHelper.requestPrebidVideo(adTagUrl, width, height, null, targeting -> {
            Map<String, Object> map = null;
            // No targeting gives null rather than an empty map. Every value is stored as a string,
            // because optString turns numbers into text.
            if (targeting != null) {
                map = new HashMap<>();
                for (Iterator<String> keys = targeting.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, targeting.optString(key));
                }
            }
            complete(map);
        });
    }

    private void complete(Map map) {
        // Read once, so a destroy() between the check and the call cannot cause a call on null.
        LoadCallback callback = loadCallback;
        if (callback != null) callback.onComplete(map);
    }

    public void destroy() {
        loadCallback = null;
    }

    public interface LoadCallback {
        void onComplete(Map map);
    }
}
