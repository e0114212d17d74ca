/*
 * Single callback through which a BaseAd reports each AdEvent.
 */
package org.tellevo.ads.core.internal;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
