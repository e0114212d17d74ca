/*
 * Keeps native bid JSON in one process-wide map under random UUID keys. addCache stores a bid and
 * returns its new id, and AdServerAd.fromCache later reads the bid back through get.
 */
package org.tellevo.ads.core.internal;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Native bids waiting for their custom-format ad, by cache id. */
public final class AdCacheManager {
    private static final AdCacheManager instance = new AdCacheManager();
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private AdCacheManager() {}

    public static AdCacheManager getInstance() {
        return instance;
    }

    public String addCache(String bidJson) {
        String id = UUID.randomUUID().toString();
        cache.put(id, bidJson);
        return id;
    }

    public String get(String cacheId) {
        // A null id returns null without a lookup, because ConcurrentHashMap rejects null keys.
        return cacheId == null ? null : cache.get(cacheId);
    }
}
