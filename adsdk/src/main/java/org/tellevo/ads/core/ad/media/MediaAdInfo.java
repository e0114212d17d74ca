/*
 * Immutable holder for one ad's URL, passed to the player and its callbacks; toString labels it
 * adTagUrl.
 */
package org.tellevo.ads.core.ad.media;

/**
 * 广告的基本信息
 */
public class MediaAdInfo {

    private final String url;

    public MediaAdInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return String.format("MediaAdInfo(adTagUrl='%s')", url);
    }
}
