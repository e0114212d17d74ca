/*
 * Loads and shows one fullscreen ad of the given format for one ad unit, through a
 * PrimaryFullscreenAd that reports back to this manager. doLoad starts the load, and onAdLoaded
 * marks the ad READY_TO_DISPLAY. showAd, given an Activity, moves the status to SHOWING and shows
 * the ad. A load failure, a display failure and hiding each reset the status to IDLE, notify, and
 * then destroy both this manager and the wrapped ad.
 */
package org.tellevo.ads.core.manager.fullscreen;

import android.app.Activity;
import android.content.Context;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.internal.AdLifecycleListener;
import org.tellevo.ads.core.internal.BaseFormatAd;
import org.tellevo.ads.core.internal.FullscreenAd;
import org.tellevo.ads.core.internal.PrimaryFullscreenAd;
import org.tellevo.ads.core.manager.AdStatus;

/**
 * Ad presentation controller for fullscreen formats.
 *
 * @see PrimaryFullscreenAd
 */
public final class FullscreenAdsManager extends BaseFormatAd implements AdLifecycleListener {

    private final FullscreenAd fullscreenAd;


    public FullscreenAdsManager(Context context, AdsFormat format, String adUnitId) {
        super(context, format, adUnitId);
        logInfo("FullscreenAdsManager(context=%s, sdk=%s, format=%s, adUnitId=%s)", context, sdk, format.getLabel(), adUnitId);
        fullscreenAd = new PrimaryFullscreenAd(context, format, adUnitId, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        fullscreenAd.destroy();
    }

    @Override
    public void onAdClicked() {
        notifyAdClicked();
    }

    @Override
    public void onAdDisplayFailed(AdsError adsError) {
        // The status is reset before notifying so that listeners see IDLE, and destroy runs last
        // so that the notification goes out before teardown.
        setStatus(AdStatus.IDLE);
        notifyAdDisplayFailed(adsError);
        destroy();
    }

    @Override
    public void onAdDisplayed() {
        notifyAdDisplayed();
    }

    @Override
    public void onAdHidden() {
        setStatus(AdStatus.IDLE);
        notifyAdHidden();
        destroy();
    }

    @Override
    public void onAdImpression() {
        notifyAdImpression();
    }

    @Override
    public void onAdLoadFailed(AdsError adsError) {
        setStatus(AdStatus.IDLE);
        notifyAdLoadFailed(adsError);
        destroy();
    }

    @Override
    public void onAdLoaded() {
        setStatus(AdStatus.READY_TO_DISPLAY);
        notifyAdLoaded();
    }

    @Override
    public void onAdUserRewarded() {
        notifyAdUserRewarded();
    }

    @Override
    protected void doLoad() {
        fullscreenAd.load();
    }

    public void showAd(Object... params) {
        // Only a single argument that is an Activity is accepted. For example, showAd() has length
        // 0 and showAd(activity, extra) has length 2, so both fall through to the activity error.
        Activity activity = (params.length == 1 && (params[0] instanceof Activity)) ? ((Activity) params[0]) : null;
        if (activity == null) {
            logInfo("ad is show failed for '%s', activity is not specified.", adUnitId);
            notifyAdDisplayFailed(AdsError.createActivityError());
            return;
        }
        // The checks run in order: missing activity, then already SHOWING, then not ready. Each
        // one reports a display failure and leaves the status unchanged.
        if (status == AdStatus.SHOWING) {
            logInfo("%sAd is show failed '%s', ad already showing.", format.getLabel(), adUnitId);
            notifyAdDisplayFailed(AdsError.createAdNotReadyDisplayError());
            return;
        }
        if (!isAdReady()) {
            notifyAdDisplayFailed(AdsError.createAdNotReadyDisplayError());
            return;
        }
        // SHOWING is set before show, so a second showAd call during presentation is refused by
        // the check above.
        setStatus(AdStatus.SHOWING);
        fullscreenAd.show(activity);
    }

}
