/*
 * Loads a Google native ad for one ad unit. It can first send a request through
 * PrebidRequestHelper, cache any native bid that comes back, and tie that bid to the ad request
 * through the ba_app_cache_id custom targeting key. When the bid carries a custom format id, the
 * AdLoader accepts custom-format ads as well as standard native ads. The custom-format path reads
 * the cache id back to rebuild the server ad from the cached bid. One NativeListener per load
 * forwards Google callbacks to the caller on the main thread, and destroy detaches the caller so
 * later callbacks are dropped.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.Map;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.StringUtils;

public final class NativeAdLoader {

    private static final String TAG = "NativeLoader";

    private NativeListener listener;

    /**
     * Both branches end in loadWithRequest with the same request object. With the ad server
     * enabled this happens only inside the prebid callback, so targeting added there goes out with
     * the Google request. Width and height are 0 for the native format.
     */
    public void load(Context context,
                     String adUnitId,
                     boolean enableAdServer,
                     boolean startWithMuted,
                     AdInteractionListener adLoadListener) {

        final AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();

        AdsLog.iTag(TAG, "Ad(adUnitId=%s) start request...", adUnitId);

        if (enableAdServer) {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s) start request ad server...", adUnitId);
            PrebidRequestHelper.requestPrebid(adUnitId,
                    AdConstants.AdFormat.NATIVE,
                    0,
                    0,
                    adManagerAdRequest,
                    response -> {
                        // load google sdk
                        Bid bid = Bid.parse(response);
                        // Stays null when there is no usable native bid or no custom format id,
                        // and the loader then registers only for standard native ads.
                        String customFormatId = null;
                        if (null != bid && null != bid.getAdm() && bid.getAdFormat() == AdConstants.AdFormat.NATIVE) {
                            customFormatId = getCustomFormatId(bid);
                            // The bid's raw JSON is stored under a generated cache id and added to
                            // the request's targeting. The same id is expected back as the
                            // ba_app_cache_id text asset of a custom-format ad.
                            String cacheId = AdCacheManager.getInstance().addCache(bid.getRawJson());
                            Bundle bundle = adManagerAdRequest.getCustomTargeting();
                            bundle.putString("ba_app_cache_id", cacheId);

                            AdsLog.iTag(TAG, "Ad(adUnitId=%s, customTargeting=%s)", adUnitId, adManagerAdRequest.getCustomTargeting());
                        }

                        loadWithRequest(context, adManagerAdRequest, adUnitId, customFormatId, startWithMuted, adLoadListener);
                    });
        } else {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s) skipping request ad server", adUnitId);
            loadWithRequest(context, adManagerAdRequest, adUnitId, null, startWithMuted, adLoadListener);
        }

    }

    private void loadWithRequest(Context context,
                                 AdManagerAdRequest adManagerAdRequest,
                                 String adUnitId,
                                 String customFormatId,
                                 boolean startWithMuted,
                                 AdInteractionListener adLoadListener) {
        // Each load builds a new AdLoader and a new NativeListener, replacing the one destroy
        // would clear.
        final AdLoader adLoader = createAdLoader(context, adUnitId, customFormatId, startWithMuted, adLoadListener);
        adLoader.loadAd(adManagerAdRequest);
    }

    /**
     * Returns ext's custom_format_id only when it is a String; absence or any other type gives
     * null.
     */
    private String getCustomFormatId(Bid bid) {
        final AdsParams ext = bid.getExt();
        final Map<String, Object> params = ext.getParams();
        if (params.containsKey("custom_format_id") && params.get("custom_format_id") instanceof String) {
            return (String) params.get("custom_format_id");
        }
        return null;
    }

    private AdLoader createAdLoader(
            Context context,
            String adUnitId,
            String customFormatId,
            boolean startWithMuted,
            AdInteractionListener adLoadListener) {

        final NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();

        // One image per asset, with images loaded by the SDK rather than returned as URLs. Video
        // muting follows startWithMuted, and any media aspect ratio is accepted.
        adOptionsBuilder.setRequestMultipleImages(false);
        adOptionsBuilder.setReturnUrlsForImageAssets(false);

        final VideoOptions.Builder videoBuilder = new VideoOptions.Builder();

        videoBuilder.setStartMuted(startWithMuted);
        adOptionsBuilder.setVideoOptions(videoBuilder.build());

        // 默认放置在右上角
        adOptionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);

        adOptionsBuilder.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY);

        final AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // Kept in a field so destroy can detach it. The same object serves as the native,
        // custom-format and ad-event listener.
        this.listener = new NativeListener(adUnitId, adLoadListener);

        if (StringUtils.isNotBlank(customFormatId)) {
            AdsLog.dTag(TAG, "native set custom format id: %s", customFormatId);
            builder.forCustomFormatAd(customFormatId, listener, null);
        }

        builder.forNativeAd(listener);
        builder.withAdListener(listener);
        builder.withNativeAdOptions(adOptionsBuilder.build());

        return builder.build();
    }

    /**
     * Only the caller's listener is detached, so callbacks still arriving or already queued for
     * the main thread find it null and do nothing.
     */
    public void destroy() {
        if (null != listener) {
            listener.clearListener();
            listener = null;
        }
    }

    /**
     * Each callback logs on the thread Google calls it on, then re-checks listener inside the
     * main-thread task, since clearListener may have run in between.
     */
    private static class NativeListener extends AdListener implements
            NativeAd.OnNativeAdLoadedListener,
            NativeCustomFormatAd.OnCustomFormatAdLoadedListener {

        /**
         * Non-final so clearListener can null it.
         */
        private AdInteractionListener listener;
        private final String adUnitId;

        public NativeListener(String adUnitId, AdInteractionListener listener) {
            this.listener = listener;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdClicked() {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdClicked)", adUnitId);
            runOnMainThread(() -> {
                if (null != listener) {
                    listener.onAdClicked();
                }
            });
        }

        @Override
        public void onAdClosed() {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdClosed)", adUnitId);
            runOnMainThread(() -> {
                if (null != listener) {
                    listener.onAdClosed();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdFailedToLoad, error=%s)", adUnitId, adError.getMessage());
            runOnMainThread(() -> {
                if (null != listener) {
                    // Only Google's message is carried into the error, not its code.
                    listener.onAdLoadFailed(AdsError.createGoogleAdError(adError.getMessage()));
                }
            });
        }

        @Override
        public void onAdImpression() {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdImpression)", adUnitId);
            runOnMainThread(() -> {
                if (null != listener) {
                    listener.onAdImpression();
                }
            });
        }

        @Override
        public void onAdOpened() {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdOpened)", adUnitId);
            runOnMainThread(() -> {
                if (null != listener) {
                    listener.onAdOpened();
                }
            });
        }

        @Override
        public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {

            // the cache lookup runs off the main thread, callbacks are delivered on it
            TaskManager.getInstance().runWorkThread(() -> {
                // String.valueOf turns a missing asset into the text "null", which is what
                // fromCache then receives.
                var cacheId = ad.getText("ba_app_cache_id");

                AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onCustomFormatAdLoaded, cacheId=%s)", adUnitId, cacheId);

                final var serverAd = AdServerAd.fromCache(String.valueOf(cacheId));

                runOnMainThread(() -> {
                    // No ad built from a cached bid for the cache id is reported as no fill rather
                    // than as a Google error.
                    if (null != serverAd) {
                        if (null != listener) {
                            // Attached before success is reported, so the ad's later events reach
                            // the same listener.
                            serverAd.setListener(listener);

                            AdsLog.iTag(TAG, "NativeCustomFormatAd.onAdLoadSuccess(cacheId=%s), listener=%s", cacheId, listener);
                            listener.onAdLoaded(serverAd);
                        }
                    } else {
                        if (null != listener) {
                            AdsLog.iTag(TAG, "NativeCustomFormatAd.onAdLoadFailure(cacheId=%s), listener=%s", cacheId, listener);
                            listener.onAdLoadFailed(AdsError.createAdNotFillError());
                        }
                    }
                });
            });
        }

        @Override
        public void onNativeAdLoaded(NativeAd ad) {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onNativeAdLoaded)", adUnitId);

            // Standard native ads reach the caller as Google's NativeAd, while the custom-format
            // path passes the server ad rebuilt from the cache.
            runOnMainThread(() -> {
                if (null != listener) {
                    listener.onAdLoaded(ad);
                }
            });
        }

        public void clearListener() {
            this.listener = null;
        }

        /**
         * Used by every callback so the caller's listener is only invoked on the main thread.
         */
        private static void runOnMainThread(Runnable runnable) {
            TaskManager.getInstance().runMainThread(runnable);
        }
    }
}
