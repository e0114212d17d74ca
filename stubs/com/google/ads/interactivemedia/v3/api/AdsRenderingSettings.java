// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import java.util.Set;

public class AdsRenderingSettings {
    /**
     * Every setter here ignores its argument, whereas IMA applies them.
     */
    public void setEnablePreloading(boolean enable) {}

    public void setUiElements(Set<UiElement> elements) {}

    public void setPlayAdsAfterTime(double time) {}

    public void setLoadVideoTimeout(int timeoutMs) {}
}
