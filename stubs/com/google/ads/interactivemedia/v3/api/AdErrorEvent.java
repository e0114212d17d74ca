// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    private final AdError error;

    AdErrorEvent(AdError error) { this.error = error; }

    public AdError getError() { return error; }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
