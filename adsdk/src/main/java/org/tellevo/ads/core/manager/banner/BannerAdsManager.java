/*
 * Loads banner ads for one ad unit and hands each loaded banner view to the host through
 * BannerDisplayCallback. The manager builds a BannerAdController with itself as the listener.
 * Loads go from doLoad to the controller, and results come back through the BannerAdListener
 * methods, which update the shared status before notifying. pause, resume and destroy are passed
 * on to the same controller.
 */
package org.tellevo.ads.core.manager.banner;

import android.content.Context;
import android.view.View;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.internal.BannerAdController;
import org.tellevo.ads.core.internal.BannerAdListener;
import org.tellevo.ads.core.internal.BaseFormatAd;
import org.tellevo.ads.core.manager.AdStatus;

/**
 * Ad presentation controller for the {@link AdsFormat#BANNER} format.
 *
 * @see AdsFormat
 * @see BannerAdController
 */
public final class BannerAdsManager extends BaseFormatAd implements BannerAdListener {


    private final BannerDisplayCallback displayCallback;
    private final BannerAdController bannerController;


    /**
     * Initialise an advertisement for Fixed Size.
     */
    public BannerAdsManager(Context context, String adUnitId, BannerSize bannerSize, BannerDisplayCallback displayCallback) {
        super(context, AdsFormat.BANNER, adUnitId);
        logInfo("BannerAdsManager(context=%s, sdk=%s, adUnitId=%s, size=%s, callback=%s)", context, sdk, adUnitId, bannerSize, listener);
        this.displayCallback = displayCallback;
        // The controller is given this.adUnitId, the value the base constructor stored, so it
        // works on the same unit the manager logs and reports.
        bannerController = new BannerAdController(context, this.adUnitId, bannerSize, this);

    }

    @Override
    public void destroy() {
        super.destroy();
        bannerController.destroy();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
    }

    @Override
    public void onAdDisplayed() {
        // A displayed banner moves the status back to IDLE, the same state as after a failed load.
        setStatus(AdStatus.IDLE);
        notifyAdDisplayed();
    }

    @Override
    public void onAdLoadFailed(AdsError adsError) {
        setStatus(AdStatus.IDLE);
        notifyAdLoadFailed(adsError);
    }

    @Override
    public void onAdLoaded(View view) {
        // Status changes before listeners are notified, so a listener that checks readiness sees
        // READY_TO_DISPLAY. displayCallback must be non-null, because the view is handed to it
        // unconditionally.
        setStatus(AdStatus.READY_TO_DISPLAY);
        notifyAdLoaded();
        //设置Banner广告填充到完成到回调
        displayCallback.displayBanner(view);
    }

    /**
     * Pauses the view.
     */
    public void pause() {
        bannerController.pause();
    }

    /**
     * Resumes the view.
     */
    public void resume() {
        bannerController.resume();
    }

    @Override
    protected void doLoad() {
        bannerController.load();
    }

    /**
     * Banner views reach the host through displayCallback in onAdLoaded, not through this method.
     */
    public void showAd(Object... params) {
        // nothing here
    }

    public interface BannerDisplayCallback {

        /**
         * Receives the loaded banner view.
         *
         * @param adView adView
         */
        void displayBanner(View adView);

    }

}
