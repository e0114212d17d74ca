// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {
    private final AdsManager manager;

    AdsManagerLoadedEvent(AdsManager manager) { this.manager = manager; }

    public AdsManager getAdsManager() { return manager; }
}
