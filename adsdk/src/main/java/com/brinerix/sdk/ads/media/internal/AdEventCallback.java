/*
 * Receives each IMA AdEvent raised for a media ad.
 */
package com.brinerix.sdk.ads.media.internal;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public interface AdEventCallback {
    void onEvent(AdEvent event);
}
