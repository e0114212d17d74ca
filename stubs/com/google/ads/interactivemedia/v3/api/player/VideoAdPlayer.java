// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api.player;

/** The app's video player, driven by the AdsManager. */
public interface VideoAdPlayer {
    void loadAd(AdMediaInfo info);

    void playAd(AdMediaInfo info);

    void pauseAd(AdMediaInfo info);

    void stopAd(AdMediaInfo info);

    void release();

    final class AdMediaInfo {
        private final String url;

        public AdMediaInfo(String url) { this.url = url; }

        public String getUrl() { return url; }
    }
}
