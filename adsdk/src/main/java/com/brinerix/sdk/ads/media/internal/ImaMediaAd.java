/*
 * Wraps an IMA ads manager and its display container behind the SDK's media-ad type. Playback
 * control and progress polling go to the manager, and friendly-obstruction registration goes to
 * the container. Each method null-checks the reference it needs and does nothing, or reports a
 * not-ready progress, when it is missing. destroy clears both references, so every later call on
 * this object becomes a no-op.
 */
package com.brinerix.sdk.ads.media.internal;

import android.view.View;

import com.brinerix.sdk.ads.BeesMediaAd;
import com.brinerix.sdk.ads.BeesMediaFriendlyType;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.core.ad.media.MediaProgressUpdate;

public class ImaMediaAd extends BeesMediaAd {

    /**
     * Not final because destroy nulls it; the null checks in the other methods rely on that to
     * stop forwarding after teardown.
     */
    private AdsManager adsManager;
    private AdDisplayContainer adDisplayContainer;
    private final String adTagUrl;

    protected ImaMediaAd(String adTagUrl, AdsManager manager, AdDisplayContainer container){
        this.adsManager = manager;
        this.adDisplayContainer = container;
        this.adTagUrl = adTagUrl;
    }

    /**
     * Maps the SDK obstruction type to IMA's purpose enum. Any value other than the three listed,
     * including null, falls through to OTHER, since `==` against null is simply false.
     */
    private static FriendlyObstructionPurpose toFriendlyPurpose(BeesMediaFriendlyType type){
        return type == BeesMediaFriendlyType.VIDEO_CONTROLS ? FriendlyObstructionPurpose.VIDEO_CONTROLS : type == BeesMediaFriendlyType.CLOSE_AD ? FriendlyObstructionPurpose.CLOSE_AD : type == BeesMediaFriendlyType.NOT_VISIBLE ? FriendlyObstructionPurpose.NOT_VISIBLE : FriendlyObstructionPurpose.OTHER;
    }

    @Override
    public void destroy() {
        // The manager is destroyed through IMA first and then nulled, so a repeated destroy call
        // skips it instead of destroying it twice.
        if (this.adsManager != null) {
            this.adsManager.destroy();
            this.adsManager = null;
        }
        // The container is only dropped here, not torn down by this class; after this, obstruction
        // calls are ignored.
        if (this.adDisplayContainer != null) {
            this.adDisplayContainer = null;
        }
    }

    @Override
    public MediaProgressUpdate getAdProgress() {
        if (this.adsManager != null) {
            // Converts IMA's progress into the SDK's MediaProgressUpdate, passing current time and
            // duration in milliseconds in that order.
            VideoProgressUpdate update = this.adsManager.getAdProgress();
            return new MediaProgressUpdate(update.getCurrentTimeMs(), update.getDurationMs());
        }else{
            // Before a manager exists or after destroy, callers get the shared not-ready constant
            // rather than null.
            return MediaProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    }

    @Override
    public String getAdTagUrl() {
        return this.adTagUrl;
    }

    @Override
    public void pause() {
        AdsLog.dTag("BeesMediaAd", "Start Pause...");
        if (this.adsManager != null) {
            this.adsManager.pause();
        }
    }

    @Override
    public void registerFriendlyObstruction(View view, BeesMediaFriendlyType type, String reason) {
        // Without a container, for example after destroy, the registration request is silently
        // ignored.
        if (this.adDisplayContainer != null) {
            FriendlyObstructionPurpose purpose = toFriendlyPurpose(type);
            // Logging failures must not prevent the registration
            try {
                AdsLog.dTag("BeesMediaAd", "registerFriendlyObstruction: %s friendlyPurpose: %s, reason: %s", view.getClass().getName(), type.getPurpose(), reason);
            } catch (Exception e) {}
            // The obstruction is built through the IMA factory singleton from the view, mapped
            // purpose and reason, then registered on the container held by this ad.
            final FriendlyObstruction friendlyObstruction = ImaSdkFactory.getInstance().createFriendlyObstruction(view, purpose, reason);
            this.adDisplayContainer.registerFriendlyObstruction(friendlyObstruction);
        }
    }

    @Override
    public void resume() {
        AdsLog.dTag("BeesMediaAd", "Start Resume...");
        if (this.adsManager != null) {
            this.adsManager.resume();
        }
    }

    @Override
    public void start() {
        AdsLog.dTag("BeesMediaAd", "Start Playing...");
        // As with pause and resume, start is a silent no-op once destroy has nulled the manager,
        // though the log line is still written.
        if (this.adsManager != null) {
            this.adsManager.start();
        }
    }

    @Override
    public void unregisterAllFriendlyObstructions() {
        if (this.adDisplayContainer != null) {
            AdsLog.dTag("BeesMediaAd", "unregisterAllFriendlyObstructions");
            // Removes every obstruction on the container, so views registered earlier must be
            // registered again to stay exempt.
            this.adDisplayContainer.unregisterAllFriendlyObstructions();
        }
    }
}
