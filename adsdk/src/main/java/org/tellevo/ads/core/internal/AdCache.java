/*
 * One shared map holding at most one BaseAd per ad unit id; a put for an id already present
 * replaces the older ad.
 */
package org.tellevo.ads.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The loaded full-screen ads, by ad unit id. */
public final class AdCache {
    private static final AdCache instance = new AdCache();
    /**
     * ConcurrentHashMap rejects null keys and values, so a null id passed to get, put or remove,
     * or a null ad passed to put, throws.
     */
    private final Map<String, BaseAd> ads = new ConcurrentHashMap<>();

    private AdCache() {}

    public static AdCache getInstance() {
        return instance;
    }

    public BaseAd get(String adUnitId) {
        return ads.get(adUnitId);
    }

    public void put(String adUnitId, BaseAd ad) {
        ads.put(adUnitId, ad);
    }

    public void remove(String adUnitId) {
        ads.remove(adUnitId);
    }
}
