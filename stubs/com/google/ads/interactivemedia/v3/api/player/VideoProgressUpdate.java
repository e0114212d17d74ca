// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);
    private final long currentTimeMs, durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) { this.currentTimeMs = currentTimeMs; this.durationMs = durationMs; }

    public long getCurrentTimeMs() { return currentTimeMs; }

    public long getDurationMs() { return durationMs; }
}
