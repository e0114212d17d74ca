/*
 * Loads one native ad for one ad unit through NativeAdLoader, turns the returned Google Mobile Ads
 * NativeAd or AdServerAd into a BeesNativeAd, and later binds that ad into a host container.
 * loadAd passes an anonymous AdInteractionListener whose load callbacks move to TaskManager's
 * request thread, stamp loadTime, clear the loading flag and store the built ad. Every outcome is
 * reported to the single AdEventListener as an AdEvent. displayAd depends on a successful earlier
 * load: it checks the stored ad and its age, tags the binder's asset views, registers them with
 * the ad, and then attaches the media layout. destroy releases the ad and drops the context, so
 * later loads and builds fail.
 */
package org.tellevo.ads.core.manager.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.List;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.internal.AdEvent;
import org.tellevo.ads.core.internal.AdEventListener;
import org.tellevo.ads.core.internal.AdInteractionListener;
import org.tellevo.ads.core.internal.AdServerAd;
import org.tellevo.ads.core.internal.NativeAdLoader;
import org.tellevo.ads.core.internal.NativeMediaView;

/**
 * Holds at most one loaded native ad for one ad unit and reports load, click, impression and
 * display outcomes as AdEvent events. The context is held weakly; once it is collected or cleared
 * by destroy, loads fail with a context error and ad building returns null.
 */
public class NativeAdWrapper {
    private final String adUnitId;
    private final AdEventListener eventSink;
    /**
     * Time from SystemClock.elapsedRealtime, which does not follow wall-clock changes, taken when
     * a load result arrives. It stays 0 until then and is reset to 0 after a failed load;
     * isExpired hands it to AdsUtils.isAdExpired.
     */
    private long loadTime = 0L;
    /**
     * Non-null exactly when an ad is available, which is all that isReady checks; it is replaced
     * on each successful build and nulled on load failure or destroy.
     */
    private BeesNativeAd nativeAd;
    private final NativeAdLoader adLoader;
    private final WeakReference<Context> contextRef;
    /**
     * Raised just before adLoader.load and cleared only inside the load callbacks below; while it
     * is set, loadAd returns after a log line and sends no event.
     */
    private boolean loading;

    /**
     * Only stores state; nothing is requested until loadAd is called.
     */
    public NativeAdWrapper(Context context, String adUnitId, AdEventListener listener) {
        this.loading = false;
        this.adLoader = new NativeAdLoader();
        this.contextRef = new WeakReference<>(context);
        this.adUnitId = adUnitId;
        this.eventSink = listener;
    }

    public boolean isReady() {
        return nativeAd != null;
    }

    public BeesNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * A missing ad counts as expired, so a true result covers both "no ad" and "ad too old";
     * otherwise the age is measured from loadTime.
     */
    public boolean isExpired() {
        if (nativeAd == null) {
            return true;
        } else {
            return AdsUtils.isAdExpired(AdsFormat.NATIVE, loadTime);
        }
    }

    /**
     * enableAdServer and startWithMuted go straight to NativeAdLoader.load. A missing context
     * sends LOAD_FAILED at once and leaves the loading flag untouched, so a later call can retry.
     */
    public void loadAd(boolean enableAdServer, boolean startWithMuted) {
        if (this.loading) {
            AdsLog.iTag("NativeWrapper", "ad is loading for '%s', skipping this load.", this.adUnitId);
        } else {
            Context context = this.contextRef.get();
            if (context == null) {
                AdsLog.eTag("NativeWrapper", "ad is load failed for '%s', context is not specified.", this.adUnitId);
                this.notifyLoadFailed(AdsError.createContextError());
            } else {
                // Set before calling load, so a callback that arrives during the call still finds
                // the flag raised and clears it.
                this.loading = true;
                this.adLoader.load(context, this.adUnitId, enableAdServer, startWithMuted, new AdInteractionListener() {
                    // Belongs to this anonymous listener, and a new one is created on each loadAd
                    // call; that is what scopes the once-only guard in onAdImpression to a single
                    // load.
                    private boolean impressionTracked = false;

                    @Override
                    public void onAdClicked() {
                        // Clicks are forwarded on every call, with no once-only guard like the one
                        // for impressions.
                        AdsLog.iTag("NativeWrapper", "AdsEventListener.onEvent(adUnitId=%s, event=CLICK), listener=%s", NativeAdWrapper.this.adUnitId, NativeAdWrapper.this.eventSink);
                        NativeAdWrapper.this.eventSink.onEvent(AdEvent.CLICK);
                    }

                    // The impression event is forwarded only once per load.
                    @Override
                    public void onAdImpression() {
                        if (!impressionTracked) {
                            impressionTracked = true;
                            AdsLog.iTag("NativeWrapper", "AdsEventListener.onEvent(adUnitId=%s, event=DISPLAYED), listener=%s", NativeAdWrapper.this.adUnitId, NativeAdWrapper.this.eventSink);
                            NativeAdWrapper.this.eventSink.onEvent(AdEvent.IMPRESSION);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(AdsError error) {
                        // Clears the flag and drops any earlier ad, so after a failed reload
                        // isReady is false even if a previous ad had been held.
                        NativeAdWrapper.this.loading = false;
                        NativeAdWrapper.this.loadTime = 0L;
                        NativeAdWrapper.this.nativeAd = null;
                        NativeAdWrapper.this.notifyLoadFailed(error);
                    }

                    @Override
                    public void onAdLoaded(Object nativeAd) {
                        // The untyped overload carries the Google Mobile Ads result; an argument
                        // that is not a NativeAd would throw ClassCastException here.
                        this.handleGamLoaded((NativeAd)nativeAd);
                    }

                    public void handleGamLoaded(final NativeAd nativeAd) {
                        // The build and the field updates run as a task on TaskManager's request
                        // thread rather than inline in the callback.
                        TaskManager.getInstance().runRequestThread(new Runnable() {
                            public void run() {
                                // loadTime and loading are set before the build. So even a null
                                // build (context gone) leaves loading false and a fresh timestamp
                                // next to a null ad, which isReady and isExpired treat as no ad.
                                NativeAdWrapper.this.loadTime = SystemClock.elapsedRealtime();
                                NativeAdWrapper.this.loading = false;
                                NativeAdWrapper.this.nativeAd = NativeAdWrapper.this.buildGamAd(nativeAd);
                                if (NativeAdWrapper.this.nativeAd != null) {
                                    AdsLog.iTag("NativeWrapper", "AdsEventListener.onEvent(adUnitId=%s, event=GAM_LOADED), listener=%s", NativeAdWrapper.this.adUnitId, NativeAdWrapper.this.eventSink);
                                    NativeAdWrapper.this.eventSink.onEvent(AdEvent.GAM_LOADED);
                                } else {
                                    // buildGamAd returns null only when the context is gone, and
                                    // that case is reported here as a no-fill error.
                                    NativeAdWrapper.this.notifyLoadFailed(AdsError.createAdNotFillError());
                                }

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(final AdServerAd nativeAd) {
                        // Same sequence as handleGamLoaded, but the ad is built through
                        // buildServerAd; success raises the same GAM_LOADED event.
                        TaskManager.getInstance().runRequestThread(new Runnable() {
                            public void run() {
                                NativeAdWrapper.this.loadTime = SystemClock.elapsedRealtime();
                                NativeAdWrapper.this.loading = false;
                                NativeAdWrapper.this.nativeAd = NativeAdWrapper.this.buildServerAd(nativeAd);
                                if (NativeAdWrapper.this.nativeAd != null) {
                                    AdsLog.iTag("NativeWrapper", "AdsEventListener.onEvent(adUnitId=%s, event=GAM_CUSTOM_LOADED), listener=%s", NativeAdWrapper.this.adUnitId, NativeAdWrapper.this.eventSink);
                                    NativeAdWrapper.this.eventSink.onEvent(AdEvent.GAM_LOADED);
                                } else {
                                    NativeAdWrapper.this.notifyLoadFailed(AdsError.createAdNotFillError());
                                }
                            }
                        });
                    }

                    // Open and close callbacks produce no AdEvent.
                    @Override
                    public void onAdOpened() {}

                    @Override
                    public void onAdClosed() {}
                });
            }
        }
    }

    @Nullable
    private BeesNativeAd buildGamAd(NativeAd nativeAd) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        } else {
            AdsLog.iTag("NativeWrapper", "Processed ad manager native ad. %s", context);
            NativeAdImage iconImage = null;
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable != null) {
                    AdsLog.iTag("NativeWrapper", "Processed native icon image(width=%d, height=%d, uri=%s)", iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), icon.getUri());
                    iconImage = new NativeAdImage(icon.getDrawable(), icon.getUri());
                } else if (icon.getUri() != null) {
                    AdsLog.iTag("NativeWrapper", "Processed native icon image(uri=%s)", icon.getUri());
                    iconImage = new NativeAdImage(icon.getUri());
                }
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native icon, because icon is null.");
            }

            List<NativeAd.Image> images = nativeAd.getImages();
            // Stays 0 when there is neither media content nor a first image with a drawable.
            float mediaAspectRatio = 0.0F;
            View mediaView = null;
            MediaContent mediaContent = nativeAd.getMediaContent();
            // Media content takes priority over the images list. Whether it holds video or a still
            // image, its own aspect ratio is used and it is wrapped in a NativeMediaView; the
            // inner branches only log.
            if (mediaContent != null) {
                if (mediaContent.hasVideoContent()) {
                    AdsLog.iTag("NativeWrapper", "Processed native media video content.");
                } else {
                    Drawable drawable = mediaContent.getMainImage();
                    if (drawable != null) {
                        AdsLog.iTag("NativeWrapper", "Processed native main image(width=%d, height=%d, ratio=%f) from media.", drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight());
                    } else {
                        AdsLog.wTag("NativeWrapper", "Skipping native media image, because media image is null.");
                    }
                }

                mediaAspectRatio = mediaContent.getAspectRatio();
                AdsLog.iTag("NativeWrapper", "Processed native media aspect ratio: %f", mediaAspectRatio);
                MediaView gadMediaView = new NativeMediaView(context);
                gadMediaView.setMediaContent(mediaContent);
                mediaView = gadMediaView;
            } else if (!images.isEmpty()) {
                Drawable mainDrawable = images.get(0).getDrawable();
                if (mainDrawable != null) {
                    ImageView mainGADImageView = new ImageView(context);
                    mainGADImageView.setImageDrawable(mainDrawable);
                    mediaView = mainGADImageView;
                    // Width over height of the drawable's intrinsic size; for example, 1200 by 628
                    // gives about 1.91.
                    mediaAspectRatio = (float)mainDrawable.getIntrinsicWidth() / (float)mainDrawable.getIntrinsicHeight();
                    AdsLog.iTag("NativeWrapper", "Processed native main image(width=%d, height=%d, ratio=%f) from images.", mainDrawable.getIntrinsicWidth(), mainDrawable.getIntrinsicHeight(), mediaAspectRatio);
                } else {
                    AdsLog.wTag("NativeWrapper", "Skipping native main, because images main is null.");
                }
            }

            // setAd keeps the SDK object in the builder, and the same object is passed with the
            // context to BeesAdManagerNativeAd.
            BeesNativeAd.NativeAdBuilder builder = (new BeesNativeAd.NativeAdBuilder("NativeWrapper")).setTitle(nativeAd.getHeadline()).setAdvertiser(nativeAd.getAdvertiser()).setBody(nativeAd.getBody()).setCallToAction(nativeAd.getCallToAction()).setIconImage(iconImage).setMediaView(mediaView).setMediaAspectRatio(mediaAspectRatio).setStarRating(nativeAd.getStarRating()).setAd(nativeAd);
            return new BeesAdManagerNativeAd(context, nativeAd, builder);
        }
    }

    @Nullable
    private BeesNativeAd buildServerAd(AdServerAd nativeAd) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        } else {
            AdsLog.iTag("NativeWrapper", "Processed ad server native ad.");
            NativeAdImage iconImage = null;
            AdServerAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable != null) {
                    AdsLog.iTag("NativeWrapper", "Processed native icon image(width=%d, height=%d, uri=%s)", iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), icon.getUri());
                    iconImage = new NativeAdImage(icon.getDrawable(), icon.getUri());
                } else {
                    AdsLog.iTag("NativeWrapper", "Processed native icon image(uri=%s)", icon.getUri());
                    iconImage = new NativeAdImage(icon.getUri());
                }
            }

            float mediaAspectRatio = 0.0F;
            View mediaView = null;
            AdServerAd.Image mainImage = nativeAd.getMainImage();
            // Without a main image drawable, mediaView stays null and the ratio stays 0, so
            // setMediaView below is skipped.
            if (mainImage != null) {
                Drawable mainDrawable = mainImage.getDrawable();
                if (mainDrawable != null) {
                    AdsLog.iTag("NativeWrapper", "Processed native main image(width=%d, height=%d, ratio=%f)", mainDrawable.getIntrinsicWidth(), mainDrawable.getIntrinsicHeight(), (float)mainDrawable.getIntrinsicWidth() / (float)mainDrawable.getIntrinsicHeight());
                    ImageView mainGADImageView = new ImageView(context);
                    mainGADImageView.setImageDrawable(mainDrawable);
                    mediaView = mainGADImageView;
                    mediaAspectRatio = (float)mainDrawable.getIntrinsicWidth() / (float)mainDrawable.getIntrinsicHeight();
                }
            }

            BeesNativeAd.NativeAdBuilder builder = (new BeesNativeAd.NativeAdBuilder("NativeWrapper")).setTitle(nativeAd.getHeadline()).setAdvertiser(nativeAd.getAdvertiser()).setBody(nativeAd.getBody()).setCallToAction(nativeAd.getCallToAction()).setIconImage(iconImage).setMediaAspectRatio(mediaAspectRatio).setStarRating(nativeAd.getStarRating());
            if (mediaView != null) {
                builder.setMediaView(mediaView);
            }

            return new BeesAdServerNativeAd(nativeAd, builder);
        }
    }

    /**
     * Failures are reported as DISPLAY_FAILED carrying a not-ready, expired or view-registration
     * error; success sends no event from here. mediaLayout is the layout the binder renders into,
     * and it ends up inside adContainer.
     */
    public void displayAd(ViewGroup adContainer, ViewGroup mediaLayout, BeesNativeViewBinder nativeViewBinder) {
        if (this.nativeAd == null) {
            AdsLog.eTag("NativeWrapper", "native ad is null.");
            AdEvent.DISPLAY_FAILED.setError(AdsError.createAdNotReadyError());
            this.eventSink.onEvent(AdEvent.DISPLAY_FAILED);
        } else if (!this.isReady()) {
            // The error travels on the shared AdEvent constant, so it is set immediately before
            // the event is sent.
            AdEvent.DISPLAY_FAILED.setError(AdsError.createAdNotReadyError());
            this.eventSink.onEvent(AdEvent.DISPLAY_FAILED);
        } else if (this.isExpired()) {
            AdEvent.DISPLAY_FAILED.setError(AdsError.createAdExpiredError());
            this.eventSink.onEvent(AdEvent.DISPLAY_FAILED);
        } else {
            // Cleared first, so if registration fails below, the container is left empty rather
            // than showing the previous ad.
            adContainer.removeAllViews();
            // The asset views are read from the binder only after it has rendered into
            // mediaLayout.
            nativeViewBinder.renderAdView(mediaLayout);
            View titleView = nativeViewBinder.getTitleView();
            if (titleView != null) {
                AdsLog.iTag("NativeWrapper", "Processed native title view add to clickableViews.");
                // Each asset view the binder provides gets a fixed string tag; views it returns as
                // null are skipped with a warning.
                titleView.setTag("wgt_native_title");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native title view.");
            }

            View bodyView = nativeViewBinder.getBodyView();
            if (bodyView != null) {
                AdsLog.iTag("NativeWrapper", "Processed native body view add to clickableViews.");
                bodyView.setTag("wgt_native_body");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native body view.");
            }

            View iconView = nativeViewBinder.getIconView();
            if (iconView != null) {
                AdsLog.iTag("NativeWrapper", "Processed native icon view add to clickableViews.");
                iconView.setTag("wgt_native_icon");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native icon view.");
            }

            View advertiserView = nativeViewBinder.getAdvertiserView();
            if (advertiserView != null) {
                AdsLog.iTag("NativeWrapper", "Processed native advertiser view add to clickableViews.");
                advertiserView.setTag("wgt_native_advertiser");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native advertiser view.");
            }

            View mediaViewGroup = nativeViewBinder.getMediaLayoutView();
            if (mediaViewGroup != null) {
                AdsLog.iTag("NativeWrapper", "Processed native media view group add to clickableViews.");
                mediaViewGroup.setTag("wgt_native_media");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native media view.");
            }

            View ratingBar = nativeViewBinder.getStarRatingView();
            if (ratingBar != null) {
                AdsLog.iTag("NativeWrapper", "Processed native star rating view add to clickableViews.");
                ratingBar.setTag("wgt_native_star_rating");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native star rating view.");
            }

            View cta = nativeViewBinder.getCallToActionView();
            if (cta != null) {
                AdsLog.iTag("NativeWrapper", "Processed native call to action view add to clickableViews.");
                cta.setTag("wgt_native_call_to_action");
            } else {
                AdsLog.wTag("NativeWrapper", "Skipping native call to action view.");
            }

            // Registration receives adContainer and the binder's clickable views. A false result
            // aborts with the container already cleared and nothing attached.
            boolean registered = this.nativeAd.registerViewForInteraction(adContainer, nativeViewBinder.getClickableViews());
            if (!registered) {
                AdEvent.DISPLAY_FAILED.setError(AdsError.createNativeAdViewError());
                this.eventSink.onEvent(AdEvent.DISPLAY_FAILED);
                return;
            }

            // A non-null container from the ad is a wrapping view that mediaLayout goes into. A
            // null one means mediaLayout is placed straight into adContainer.
            ViewGroup newAdContainer = this.nativeAd.getAdContainer();
            // Android throws when adding a view that already has a parent, so mediaLayout, and
            // below it the ad's container, are detached first; this also covers a repeated display
            // of the same ad.
            if (mediaLayout.getParent() != null) {
                ((ViewGroup)mediaLayout.getParent()).removeView(mediaLayout);
            }

            if (newAdContainer != null) {
                if (newAdContainer.getParent() != null) {
                    ((ViewGroup)newAdContainer.getParent()).removeView(newAdContainer);
                }

                newAdContainer.addView(mediaLayout);
                AdsLog.iTag("NativeWrapper", "Processed native ad manager native ad view to adContainer.");
                adContainer.addView(newAdContainer);
            } else {
                AdsLog.iTag("NativeWrapper", "Processed native ad server to adContainer.");
                // Without a wrapper, mediaLayout fills adContainer in both dimensions.
                adContainer.addView(mediaLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The loader is destroyed before the held ad is released. If a load callback still arrives
     * afterwards, the cleared context makes the build return null and LOAD_FAILED is sent.
     */
    public void destroy() {
        AdsLog.iTag("NativeWrapper", "Ad(adUnitId=%s) start destroy...", this.adUnitId);
        this.adLoader.destroy();
        if (this.nativeAd != null) {
            this.nativeAd.release();
            this.nativeAd = null;
        }

        this.contextRef.clear();
    }

    /**
     * Used by the context check in loadAd and by every failure path in the load listener. The
     * error is attached to the shared LOAD_FAILED constant right before the event, and each
     * failure sets it again.
     */
    private void notifyLoadFailed(AdsError error) {
        AdEvent.LOAD_FAILED.setError(error);
        AdsLog.iTag("NativeWrapper", "AdsEventListener.onEvent(adUnitId=%s, event=LOAD_FAILED), listener=%s", this.adUnitId, this.eventSink);
        this.eventSink.onEvent(AdEvent.LOAD_FAILED);
    }
}
