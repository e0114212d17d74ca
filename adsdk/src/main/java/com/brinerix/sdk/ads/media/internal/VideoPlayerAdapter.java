/*
 * Each IMA load, play, pause and stop call passes straight through with a fresh wrapper, and
 * release goes to the player as it is.
 */
package com.brinerix.sdk.ads.media.internal;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import org.tellevo.ads.core.ad.media.MediaAdInfo;
import org.tellevo.ads.core.ad.media.MediaAdPlayer;

/** The app's MediaAdPlayer as IMA's VideoAdPlayer; each ad media becomes a MediaAdInfo of its URL. */
public class VideoPlayerAdapter implements VideoAdPlayer {
    /**
     * The app's player, which receives every forwarded IMA call.
     */
    private final MediaAdPlayer player;

    public VideoPlayerAdapter(MediaAdPlayer player) {
        this.player = player;
    }

    @Override
    public void loadAd(AdMediaInfo info) {
        // Only the URL crosses over and any other field of IMA's AdMediaInfo is dropped; because a
        // new wrapper is built per call, two calls for the same media give two distinct
        // MediaAdInfo objects.
        player.loadAd(new MediaAdInfo(info.getUrl()));
    }

    @Override
    public void playAd(AdMediaInfo info) {
        player.playAd(new MediaAdInfo(info.getUrl()));
    }

    @Override
    public void pauseAd(AdMediaInfo info) {
        player.pauseAd(new MediaAdInfo(info.getUrl()));
    }

    @Override
    public void stopAd(AdMediaInfo info) {
        player.stopAd(new MediaAdInfo(info.getUrl()));
    }

    @Override
    public void release() {
        player.release();
    }
}
