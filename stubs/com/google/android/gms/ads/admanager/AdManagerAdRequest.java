// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public class AdManagerAdRequest {
    private final Bundle customTargeting = new Bundle();

    private AdManagerAdRequest() {}

    /**
     * Always an empty bundle in this stub; the real request returns the targeting its builder
     * added.
     */
    public Bundle getCustomTargeting() { return customTargeting; }

    public static class Builder {
        public AdManagerAdRequest build() { return new AdManagerAdRequest(); }
    }
}
