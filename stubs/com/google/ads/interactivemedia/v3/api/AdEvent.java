// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.Map;

public class AdEvent {
    public enum AdEventType {
        LOADED, STARTED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, AD_PROGRESS, PAUSED, RESUMED, TAPPED,
        CLICKED, SKIPPED, COMPLETED, ALL_ADS_COMPLETED, LOG, AD_BREAK_FETCH_ERROR
    }

    private final AdEventType type;

    AdEvent(AdEventType type) { this.type = type; }

    public AdEventType getType() { return type; }

    public Map<String, String> getAdData() { return Collections.emptyMap(); }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
