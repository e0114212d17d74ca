/*
 * Abstract handle on a video ad: start, pause and resume drive playback, and destroy ends it.
 * getAdProgress reports the position, and views drawn over the player are declared or cleared as
 * friendly obstructions.
 */
package com.brinerix.sdk.ads;

import android.view.View;

import org.tellevo.ads.core.ad.media.MediaProgressUpdate;

/** A loaded media (video) ad. */
public abstract class BeesMediaAd {
    public abstract void destroy();

    public abstract MediaProgressUpdate getAdProgress();

    public abstract String getAdTagUrl();

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void registerFriendlyObstruction(View view, BeesMediaFriendlyType type, String reason);

    public abstract void unregisterAllFriendlyObstructions();
}
