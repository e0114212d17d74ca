/*
 * An immutable playback position and duration, both in milliseconds.
 */
package org.tellevo.ads.core.ad.media;

public class MediaProgressUpdate {
    /**
     * Shared sentinel with -1 in both fields, a value no real position or duration can take.
     */
    public static final MediaProgressUpdate VIDEO_TIME_NOT_READY = new MediaProgressUpdate(-1L, -1L);

    private final long currentTimeMs;
    private final long durationMs;

    public MediaProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
