/*
 * Receives the SDK's AdMediaEvent for a playing media ad.
 */
package com.brinerix.sdk.ads.media.internal;

import org.tellevo.ads.core.manager.event.AdMediaEvent;

public interface MediaEventHandler {
    void onMediaEvent(AdMediaEvent event);
}
