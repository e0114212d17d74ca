/*
 * Playback events of a media ad, covering start, pause and resume, clicks, progress and
 * completion.
 */
package org.tellevo.ads.core.manager.event;

import org.tellevo.ads.common.error.AdsError;

/**
 * A media ad's playback event. The error rides on the shared constant, set just before it is sent.
 */
public enum AdMediaEvent {
    ERROR, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, TAPPED, STARTED, PAUSED, RESUMED,
    SKIPPED, CLICKED, ALL_COMPLETED, PROGRESS;

    /**
     * The error stays on the constant until it is replaced, so it must be set before every send
     * that needs one.
     */
    private AdsError error;

    public AdsError getError() {
        return error;
    }

    public void setError(AdsError error) {
        this.error = error;
    }
}
