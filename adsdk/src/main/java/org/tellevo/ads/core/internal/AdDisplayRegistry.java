/*
 * Maps each ad unit id to the FullscreenAd currently on screen in a static map. A later register
 * with the same id replaces the earlier ad.
 */
package org.tellevo.ads.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The full-screen ads being shown in AdsActivity, by ad unit id, so the activity can report to them. */
public final class AdDisplayRegistry {
    private static final Map<String, FullscreenAd> ads = new ConcurrentHashMap<>();

    private AdDisplayRegistry() {}

    public static void register(String adUnitId, FullscreenAd ad) {
        ads.put(adUnitId, ad);
    }

    public static FullscreenAd get(String adUnitId) {
        // A null id gives null without a lookup, since the map rejects null keys.
        return adUnitId == null ? null : ads.get(adUnitId);
    }

    public static void unregister(String adUnitId) {
        ads.remove(adUnitId);
    }
}
