/*
 * Builds a plain screen, initializes the ad SDK and, only after initialization succeeds, loads one
 * ad of each kind. Interstitial, rewarded and app-open ads show as soon as they load, while
 * native, banner and video ads go into slots below the log text. Every callback ends in note,
 * which adds a line to the log list and to the on-screen text, so a test can wait on the same
 * record the screen shows. The full-screen ads share one listener factory that tags each event
 * with the ad's name.
 */
package org.tellevo.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerix.sdk.ads.BeesAppOpenAd;
import com.brinerix.sdk.ads.BeesInterstitialAd;
import com.brinerix.sdk.ads.BeesRewardedAd;
import com.brinerix.sdk.ads.media.internal.AdLoadCallback;
import com.brinerix.sdk.ads.media.internal.ImaMediaAd;
import com.brinerix.sdk.ads.media.internal.MediaAdWrapper;
import com.brinerix.sdk.callback.AppOpenAdLoadCallback;
import com.brinerix.sdk.callback.InterstitialAdLoadCallback;
import com.brinerix.sdk.callback.NativeAdLoadCallback;
import com.brinerix.sdk.callback.RewardedAdLoadCallback;
import com.brinerix.sdk.internal.AppOpenAdImpl;
import com.brinerix.sdk.internal.InterstitialAdImpl;
import com.brinerix.sdk.internal.NativeAdLoaderImpl;
import com.brinerix.sdk.internal.RewardedAdImpl;
import com.brinerix.sdk.listener.BeesRewardedListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.AdsSdk;
import org.tellevo.ads.core.AdsSdkSettings;
import org.tellevo.ads.core.ad.media.MediaAdInfo;
import org.tellevo.ads.core.ad.media.MediaAdPlayer;
import org.tellevo.ads.core.ad.media.MediaProgressUpdate;
import org.tellevo.ads.core.listener.OnInitializationListener;
import org.tellevo.ads.core.manager.banner.BannerAdsManager;
import org.tellevo.ads.core.manager.banner.BannerSize;
import org.tellevo.ads.core.manager.nativead.BeesNativeAd;
import org.tellevo.ads.core.manager.nativead.BeesNativeViewBinder;

/** The example app: one screen that calls the SDK as an app would, and lists what happened. */
public class ExampleActivity extends Activity {
    /**
     * Shared prefix of every ad unit; each load appends its own suffix, so the native loader asks
     * for UNIT + "native".
     */
    static final String UNIT = "/21775744923/example/";
    /**
     * A CopyOnWriteArrayList lets a reader iterate or call containsAll on a snapshot while ad
     * callbacks keep appending, without a ConcurrentModificationException.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    private TextView text;
    private LinearLayout slots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(this);
        slots = new LinearLayout(this);
        slots.setOrientation(LinearLayout.VERTICAL);
        root.addView(text);
        root.addView(slots);
        setContentView(root);
        // Set before initialize, and loads start only in the success callback, so every ad request
        // comes after this flag.
        AdsSdk.getInstance(this).setPrivacyGDPR(true);
        AdsSdk.getInstance(this).initialize(new AdsSdkSettings().setAppId("demo").setAppKey("key")
                .setApiName("https://config.example/config").setVersion("1.0").setMuted(true), new OnInitializationListener() {
            public void onInitializeSuccess() {
                note("initialized");
                // Loads start only here, so a failed initialization leaves the screen with just
                // the error line.
                loadAds();
            }

            public void onInitializeFailed(AdsError error) { note("init failed: " + error); }
        });
    }

    /**
     * The log keeps the order in which callbacks arrive, not the order in which the loads were
     * started.
     */
    void note(String line) {
        log.add(line);
        text.append(line + "\n");
    }

    /** A full-screen ad's events, noted with its name. */
    BeesRewardedListener listener(String name) {
        // Each event becomes the name followed by a word, so listener("rewarded") notes "rewarded
        // rewarded" when the user earns the reward; impressions are not noted.
        return new BeesRewardedListener() {
            public void onAdUserRewarded() { note(name + " rewarded"); }

            public void onAdDisplayed() { note(name + " shown"); }

            public void onAdHidden() { note(name + " closed"); }

            public void onAdClicked() { note(name + " clicked"); }

            public void onAdDisplayFailed(AdsError error) { note(name + " show failed: " + error); }

            public void onAdImpression() {}
        };
    }

    private void loadAds() {
        // The listener is attached before show, so the display and close events of this show are
        // noted; the three full-screen loads run side by side and each shows itself when ready.
        new InterstitialAdImpl(this, UNIT + "interstitial").loadAd(new InterstitialAdLoadCallback() {
            public void onAdLoaded(BeesInterstitialAd ad) { ad.setAdListener(listener("interstitial")); ad.show(ExampleActivity.this); }

            public void onAdLoadFailed(AdsError error) { note("interstitial failed: " + error); }
        });
        new RewardedAdImpl(this, UNIT + "rewarded").loadAd(new RewardedAdLoadCallback() {
            public void onAdLoaded(BeesRewardedAd ad) { ad.setAdListener(listener("rewarded")); ad.show(ExampleActivity.this); }

            public void onAdLoadFailed(AdsError error) { note("rewarded failed: " + error); }
        });
        new AppOpenAdImpl(this, UNIT + "app-open").loadAd(new AppOpenAdLoadCallback() {
            public void onAdLoaded(BeesAppOpenAd ad) { ad.setAdListener(listener("app open")); ad.show(ExampleActivity.this); }

            public void onAdLoadFailed(AdsError error) { note("app open failed: " + error); }
        });
        FrameLayout nativeSlot = new FrameLayout(this);
        // The native slot is added before its load starts, so it keeps its place above the video
        // slot whatever order the ads arrive in.
        slots.addView(nativeSlot);
        NativeAdLoaderImpl nativeLoader = new NativeAdLoaderImpl(this, UNIT + "native");
        nativeLoader.loadAd(new NativeAdLoadCallback() {
            public void onAdLoaded(BeesNativeAd ad) {
                LinearLayout adView = new LinearLayout(ExampleActivity.this);
                TextView title = new TextView(ExampleActivity.this);
                adView.addView(title);
                // The binder wraps adView, and renderAdView sets the loaded ad's title on the
                // captured TextView and registers it as the title view.
                nativeLoader.show(nativeSlot, new BeesNativeViewBinder(adView) {
                    public void renderAdView(ViewGroup parent) {
                        title.setText(ad.getTitle());
                        setTitleView(title);
                    }
                });
                note("native: " + ad.getTitle());
            }

            public void onAdLoadFailed(AdsError error) { note("native failed: " + error); }
        });
        // The banner view is appended only when this callback runs, so it lands after whatever
        // slots exist by then rather than at a fixed place.
        BannerAdsManager banner = new BannerAdsManager(this, UNIT + "fixed-size-banner", BannerSize.BANNER, view -> {
            slots.addView(view);
            note("banner shown");
        });
        banner.loadAd();
        FrameLayout videoSlot = new FrameLayout(this);
        slots.addView(videoSlot);
        // Each media event is noted as "video " plus its lowercased enum name, which gives lines
        // such as "video started"; the map asks for a muted ad.
        MediaAdWrapper media = new MediaAdWrapper(this, "https://config.example/vast?iu=demo", Map.of("ads_media_muted", true),
                event -> note("video " + event.name().toLowerCase()));
        media.setAdListener(new AdLoadCallback() {
            public void onAdLoadSuccess(ImaMediaAd ad) { ad.start(); }

            public void onAdLoadError(AdsError error) { note("video failed: " + error); }
        });
        media.loadAds(videoSlot, silentPlayer());
    }

    /** The app's video player; this example plays nothing. */
    static MediaAdPlayer silentPlayer() {
        // Volume is always 0 and progress always VIDEO_TIME_NOT_READY; addCallback keeps nothing,
        // so this player never reports playback events of its own.
        return new MediaAdPlayer() {
            public int getVolume() { return 0; }

            public MediaProgressUpdate getAdProgress() { return MediaProgressUpdate.VIDEO_TIME_NOT_READY; }

            public void loadAd(MediaAdInfo info) {}

            public void playAd(MediaAdInfo info) {}

            public void pauseAd(MediaAdInfo info) {}

            public void stopAd(MediaAdInfo info) {}

            public void addCallback(MediaAdPlayerCallback callback) {}

            public void removeCallback(MediaAdPlayerCallback callback) {}

            public void release() {}
        };
    }
}
