// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays one linear ad of 10 s through the app's player: LOADED on init, STARTED on start, COMPLETED one second later. */
public class AdsManager {
    private final VideoAdPlayer player;
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final VideoAdPlayer.AdMediaInfo media = new VideoAdPlayer.AdMediaInfo("stand-in.mp4");
    private long position = -1;

    AdsManager(VideoAdPlayer player) { this.player = player; }

    public void addAdEventListener(AdEvent.AdEventListener listener) { eventListeners.add(listener); }

    public void removeAdEventListener(AdEvent.AdEventListener listener) { eventListeners.remove(listener); }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.add(listener); }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.remove(listener); }

    private void fire(AdEvent.AdEventType type) {
        for (AdEvent.AdEventListener l : new ArrayList<>(eventListeners)) l.onAdEvent(new AdEvent(type));
    }

    /**
     * The settings are ignored and a fixed media item is loaded, whereas IMA loads the media of
     * the ad in the VAST response.
     */
    public void init(AdsRenderingSettings settings) {
        player.loadAd(media);
        main.post(() -> fire(AdEvent.AdEventType.LOADED));
    }

    public void start() {
        position = 0;
        fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.playAd(media);
        fire(AdEvent.AdEventType.STARTED);
        // Completes on a one-second timer whatever the player does, whereas IMA waits for the
        // player to report that the ad ended.
        main.postDelayed(() -> {
            if (position < 0) return;
            position = 10_000;
            player.stopAd(media);
            fire(AdEvent.AdEventType.COMPLETED);
            fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }, 1000);
    }

    public void pause() {
        player.pauseAd(media);
        fire(AdEvent.AdEventType.PAUSED);
    }

    public void resume() {
        player.playAd(media);
        fire(AdEvent.AdEventType.RESUMED);
    }

    public void discardAdBreak() { position = -1; }

    public void destroy() {
        position = -1;
        eventListeners.clear();
        errorListeners.clear();
    }

    public VideoProgressUpdate getAdProgress() {
        return position < 0 ? VideoProgressUpdate.VIDEO_TIME_NOT_READY : new VideoProgressUpdate(position, 10_000);
    }

    /**
     * Returns the media info, whereas IMA returns an Ad describing the current ad.
     */
    public Object getCurrentAd() { return position < 0 ? null : media; }

    public Object getAdProgressInfo() { return null; }

    public List<Float> getAdCuePoints() { return Collections.emptyList(); }
}
