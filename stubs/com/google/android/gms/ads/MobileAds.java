// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

import android.content.Context;

/** Keeps the request configuration; initialize does nothing more. */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static void disableMediationAdapterInitialization(Context context) {}

    /**
     * Does nothing here, whereas the real call starts the SDK.
     */
    public static void initialize(Context context) {}

    public static VersionInfo getVersion() { return new VersionInfo(23); }
}
