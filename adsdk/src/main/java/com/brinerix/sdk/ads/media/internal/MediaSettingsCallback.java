/*
 * Three hooks, one for each IMA object: the SDK-wide settings, the rendering settings for a loaded
 * ad, and the outgoing ads request.
 */
package com.brinerix.sdk.ads.media.internal;

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/** Lets the app adjust the IMA settings, rendering settings and request before they are used. */
public interface MediaSettingsCallback {
    void onAdsSetting(ImaSdkSettings settings);

    void onAdsRender(AdsRenderingSettings settings);

    void onAdsRequest(AdsRequest request);
}
