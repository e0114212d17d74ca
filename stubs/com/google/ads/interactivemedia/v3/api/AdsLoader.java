// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Fetches the ad tag (the VAST document) and hands over an AdsManager, or an error when the fetch fails. */
public class AdsLoader {
    private final AdDisplayContainer container;
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    AdsLoader(AdDisplayContainer container) { this.container = container; }

    public void addAdsLoadedListener(AdsLoadedListener listener) { loadedListeners.add(listener); }

    public void removeAdsLoadedListener(AdsLoadedListener listener) { loadedListeners.remove(listener); }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.add(listener); }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.remove(listener); }

    public void requestAds(AdsRequest request) {
        new Thread(() -> {
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.adTagUrl).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // Only checks that the body contains "<VAST", whereas IMA parses the response,
                    // follows wrappers and reports errors for empty or broken ads.
                    if (new String(in.readAllBytes()).indexOf("<VAST") < 0) error = "no VAST document";
                }
            } catch (Exception e) {
                error = "VAST fetch failed: " + e;
            }
            String failure = error;
            main.post(() -> {
                if (failure != null) {
                    for (AdErrorEvent.AdErrorListener l : new ArrayList<>(errorListeners)) l.onAdError(new AdErrorEvent(new AdError(failure)));
                } else {
                    // The manager gets only the player, so it plays the same fixed media whatever
                    // the tag returned.
                    AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container.player));
                    for (AdsLoadedListener l : new ArrayList<>(loadedListeners)) l.onAdsManagerLoaded(event);
                }
            });
        }).start();
    }

    public void release() {
        loadedListeners.clear();
        errorListeners.clear();
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
