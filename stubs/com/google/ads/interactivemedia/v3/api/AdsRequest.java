// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {
    String adTagUrl;

    public void setAdTagUrl(String url) { adTagUrl = url; }

    public void setAdWillPlayMuted(boolean muted) {}

    /**
     * Ignored here, whereas IMA fails the request after this timeout.
     */
    public void setVastLoadTimeout(float timeoutMs) {}

    public void setContentProgressProvider(ContentProgressProvider provider) {}
}
