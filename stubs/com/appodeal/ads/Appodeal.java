// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; a static
// singleton whose "ads" load instantly (callbacks posted to the main Looper) and show as plain
// placeholder views; a test may make rewarded videos find no fill or have one closed before its end.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appodeal.ads.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private static final int[] KINDS = {INTERSTITIAL, BANNER, REWARDED_VIDEO, NATIVE};

    private static int initialized;
    private static int autoCache;
    private static int loaded; // interstitial, banner, rewarded video; native = !nativeAds.isEmpty()
    private static final List<NativeAd> nativeAds = new ArrayList<>();
    private static int nativeCount;
    private static boolean bannerVisible;
    private static boolean rewardedNoFill;
    private static boolean rewardedClosedEarly;
    private static WeakReference<View> bannerView = new WeakReference<>(null);

    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static NativeCallbacks nativeCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() { }

    // ---- settings (kept only where they change behaviour) ----

    public static void setLogLevel(Log.LogLevel level) { }

    /**
     * Ignored here, so there is no test mode; in the SDK it switches to test ads.
     */
    public static void setTesting(boolean testing) { }

    public static void setPreferredNativeContentType(NativeMediaViewContentType type) { }

    public static void setSharedAdsInstanceAcrossActivities(boolean shared) { }

    public static void setAutoCache(int adTypes, boolean enabled) {
        int mask = normalize(adTypes);
        autoCache = enabled ? autoCache | mask : autoCache & ~mask;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) { bannerCallbacks = callbacks; }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) { interstitialCallbacks = callbacks; }

    public static void setNativeCallbacks(NativeCallbacks callbacks) { nativeCallbacks = callbacks; }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) { rewardedVideoCallbacks = callbacks; }

    // ---- lifecycle ----

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        int mask = normalize(adTypes);
        initialized |= mask;
        post(() -> {
            // the stand-in's ads load at once, so the auto-cached kinds are ready when init reports
            for (int kind : KINDS) {
                if (has(mask, kind) && has(autoCache, kind)) load(kind);
            }
            if (callback != null) callback.onInitializationFinished(Collections.emptyList());
        });
    }

    public static boolean isInitialized(int adType) {
        return has(initialized, normalize(adType));
    }

    public static void cache(Activity activity, int adTypes) {
        int mask = normalize(adTypes);
        post(() -> {
            for (int kind : KINDS) {
                if (has(mask, kind)) load(kind);
            }
        });
    }

    public static boolean isLoaded(int adType) {
        int kind = normalize(adType);
        if (kind == NATIVE) return !nativeAds.isEmpty();
        return kind != 0 && has(loaded, kind);
    }

    public static boolean canShow(int adType) {
        return isLoaded(adType);
    }

    /**
     * The placement is ignored here; the SDK also weighs that placement's settings.
     */
    public static boolean canShow(int adType, String placement) {
        return isLoaded(adType);
    }

    // ---- showing ----

    public static boolean show(Activity activity, int adType) {
        return show(activity, adType, "default");
    }

    /**
     * The placement is ignored for every kind in this stub.
     */
    public static boolean show(Activity activity, int adType, String placement) {
        int kind = normalize(adType);
        boolean ready = isLoaded(kind);
        if (kind == INTERSTITIAL) {
            InterstitialCallbacks cb = interstitialCallbacks;
            if (!ready) {
                if (cb != null) cb.onInterstitialShowFailed();
                return false;
            }
            loaded &= ~INTERSTITIAL;
            if (cb != null) cb.onInterstitialShown();
            post(() -> {
                if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialClosed();
                if (has(autoCache, INTERSTITIAL)) load(INTERSTITIAL);
            });
            return true;
        }
        if (kind == REWARDED_VIDEO) {
            RewardedVideoCallbacks cb = rewardedVideoCallbacks;
            if (!ready) {
                if (cb != null) cb.onRewardedVideoShowFailed();
                return false;
            }
            loaded &= ~REWARDED_VIDEO;
            if (cb != null) cb.onRewardedVideoShown();
            boolean closedEarly = rewardedClosedEarly;
            rewardedClosedEarly = false;
            post(() -> {
                RewardedVideoCallbacks now = rewardedVideoCallbacks;
                if (now != null && closedEarly) {
                    now.onRewardedVideoClosed(false);
                } else if (now != null) {
                    // The reward is always 1.0 named reward here; the SDK reports the amount and
                    // currency set for the placement.
                    now.onRewardedVideoFinished(1.0, "reward");
                    now.onRewardedVideoClosed(true);
                }
                if (has(autoCache, REWARDED_VIDEO)) load(REWARDED_VIDEO);
            });
            return true;
        }
        if (kind == BANNER) {
            if (!ready) {
                if (bannerCallbacks != null) bannerCallbacks.onBannerShowFailed();
                return false;
            }
            setBannerVisible(true);
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        return false; // native ads are shown through NativeAdView.registerView
    }

    public static void hide(Activity activity, int adType) {
        if (normalize(adType) == BANNER) setBannerVisible(false);
    }

    /** A new placeholder each call (a view can only have one parent); visible while the banner is shown. */
    public static View getBannerView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        frame.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
        bannerView = new WeakReference<>(frame);
        return frame;
    }

    /** Takes up to count loaded native ads out of the cache. */
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> out = new ArrayList<>();
        while (out.size() < count && !nativeAds.isEmpty()) out.add(nativeAds.remove(0));
        if (!out.isEmpty() && nativeAds.isEmpty() && has(autoCache, NATIVE)) post(() -> load(NATIVE));
        return out;
    }

    /** Stand-in internal: called by NativeAdView.registerView. */
    public static void onNativeViewRegistered(NativeAd nativeAd) {
        if (nativeCallbacks != null) nativeCallbacks.onNativeShown(nativeAd);
    }

    // ---- test only ----

    /** While set, rewarded videos find no fill: each load reports onRewardedVideoFailedToLoad. */
    public static void setRewardedNoFill(boolean noFill) { rewardedNoFill = noFill; }

    /** The user closes the next rewarded video shown before its end: onRewardedVideoClosed(false), no reward. */
    public static void closeNextRewardedEarly() { rewardedClosedEarly = true; }

    // ---- internals ----

    /** Loads one ad of the kind at once (no-op if one is already loaded) and reports it. */
    private static void load(int kind) {
        if (isLoaded(kind)) return;
        if (kind == NATIVE) {
            nativeAds.add(new NativeAd("Native ad " + (++nativeCount)));
            if (nativeCallbacks != null) nativeCallbacks.onNativeLoaded();
            return;
        }
        if (kind == REWARDED_VIDEO && rewardedNoFill) {
            if (rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
            return;
        }
        loaded |= kind;
        if (kind == INTERSTITIAL && interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
        // Height is always 50 and isPrecache always false here; the SDK reports the banner's real
        // height.
        if (kind == BANNER && bannerCallbacks != null) bannerCallbacks.onBannerLoaded(50, false);
        if (kind == REWARDED_VIDEO && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
    }

    private static void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        View view = bannerView.get();
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Maps a type mask onto the four kinds; BANNER_VIEW counts as BANNER. */
    private static int normalize(int adTypes) {
        int mask = 0;
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL) mask |= INTERSTITIAL;
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0) mask |= BANNER;
        if ((adTypes & REWARDED_VIDEO) != 0) mask |= REWARDED_VIDEO;
        if ((adTypes & NATIVE) != 0) mask |= NATIVE;
        return mask;
    }

    private static boolean has(int mask, int kind) {
        return kind != 0 && (mask & kind) == kind;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
