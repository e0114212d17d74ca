/*
 * Robolectric tests that drive each ad job end to end against the servers that SdkServers starts,
 * writing each callback into events as a short string and asserting the exact sequence. setUp
 * clears one cached ad, builds a plain activity, initializes the SDK and waits for the first init
 * callback, then clears events so each test sees only its own calls. await runs the main looper
 * and sleeps until a condition holds. SdkServers keeps requests as strings of method, path and
 * body, which tests search with find.
 */
package org.tellevo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import com.brinerix.sdk.listener.BeesNativeAdListener;
import com.brinerix.sdk.listener.BeesRewardedListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.AdsSdk;
import org.tellevo.ads.core.AdsSdkSettings;
import org.tellevo.ads.core.internal.AdCache;
import org.tellevo.ads.core.internal.AdConstants;
import org.tellevo.ads.core.internal.PrebidRequestHelper;
import org.tellevo.ads.core.internal.SdkInitializer;
import org.tellevo.ads.core.listener.AdsRewardedListener;
import org.tellevo.ads.core.listener.OnInitializationListener;
import org.tellevo.ads.core.manager.AdsActivity;
import org.tellevo.ads.core.manager.banner.BannerAdsManager;
import org.tellevo.ads.core.manager.banner.BannerSize;
import org.tellevo.ads.core.manager.fullscreen.FullscreenAdsManager;
import org.tellevo.ads.core.manager.nativead.BeesNativeAd;
import org.tellevo.ads.core.manager.nativead.BeesNativeViewBinder;

/** One test per job of the ad SDK, through the facade or manager an app calls. */
@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {
    /**
     * Prefix for the Google unit ids here; each test appends its format, for example UNIT +
     * "interstitial".
     */
    static final String UNIT = "/21775744923/example/";
    /**
     * A list safe for threads, because await reads it while callbacks append to it.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    Activity activity;

    /**
     * Up to 1000 rounds, each running pending main-looper tasks and then sleeping 10 ms, so about
     * 10 s of sleep at most. If the condition still fails, the final assert fails with timed out.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static final String CONFIG_URL = "https://config.example/config";

    static OnInitializationListener initListener(List<String> events) {
        return new OnInitializationListener() {
            public void onInitializeSuccess() { events.add("init"); }

            public void onInitializeFailed(AdsError error) { events.add("init failed " + error.getErrorCode()); }
        };
    }

    /**
     * Starts the servers and initializes through the facade, waiting for any init callback,
     * success or failure; tests that need success check it themselves.
     */
    static void init(Activity activity, List<String> events) throws Exception {
        SdkServers.start();
        AdsSdk.getInstance(activity).initialize(new AdsSdkSettings().setAppId("demo").setAppKey("key")
                .setApiName(CONFIG_URL).setVersion("1.0"), initListener(events));
        await(() -> !events.isEmpty());
    }

    @Before
    public void setUp() throws Exception {
        // the site unit's primary ad, loaded while an earlier test showed its site ad, would win this test's load
        AdCache.getInstance().remove("site-interstitial");
        // A bare activity, set up through its lifecycle, that serves as context and as the host
        // that starts AdsActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(activity, events);
        // Drops the init entry, so the assertions list only this test's callbacks.
        events.clear();
    }

    /** A full-screen listener writing its calls into events. */
    class Listener implements BeesRewardedListener, AdsRewardedListener, BeesNativeAdListener {
        public void onAdLoaded() { events.add("loaded"); }

        /**
         * The error is added through its string form, so a failed load shows its detail in the
         * assertion message.
         */
        public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }

        public void onAdDisplayed() { events.add("displayed"); }

        public void onAdDisplayFailed(AdsError error) { events.add("display failed " + error); }

        public void onAdHidden() { events.add("hidden"); }

        public void onAdClicked() { events.add("clicked"); }

        public void onAdImpression() { events.add("impression"); }

        public void onAdUserRewarded() { events.add("rewarded"); }
    }

    @Test
    public void initFetchesTheConfigWithTheAppId() {
        assertTrue(AdsSdk.getInstance(activity).isInitialized());
        assertNotNull(SdkServers.find("GET /config?app_id=demo"));
    }

    @Test
    public void initAfterAFailedInitStartsOver() throws Exception {
        // A fresh SdkInitializer is used twice. The first settings lack the api name and must fail
        // with the error code asserted below; the second call adds it and must succeed.
        SdkInitializer initializer = new SdkInitializer(activity);
        AdsSdkSettings settings = new AdsSdkSettings().setAppId("demo").setAppKey("key");
        initializer.initialize(settings, initListener(events));
        // Waiting after each call keeps the two results in order.
        await(() -> events.size() == 1);
        initializer.initialize(settings.setApiName(CONFIG_URL), initListener(events));
        await(() -> events.size() == 2);
        assertEquals(List.of("init failed 104", "init"), events);
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        // The listener is set inside the load callback, just before show, so no loaded entry is
        // logged and the list starts at displayed.
        new InterstitialAdImpl(activity, UNIT + "interstitial").loadAd(new InterstitialAdLoadCallback() {
            public void onAdLoaded(BeesInterstitialAd ad) {
                ad.setAdListener(new Listener());
                ad.show(activity);
            }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        // hidden is the last event, so once it arrives the whole show has run.
        await(() -> events.contains("hidden"));
        assertEquals(List.of("displayed", "impression", "hidden"), events);
    }

    @Test
    public void rewardedAdRewards() throws Exception {
        // Same flow as the interstitial, with rewarded expected between impression and hidden.
        new RewardedAdImpl(activity, UNIT + "rewarded").loadAd(new RewardedAdLoadCallback() {
            public void onAdLoaded(BeesRewardedAd ad) {
                ad.setAdListener(new Listener());
                ad.show(activity);
            }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        await(() -> events.contains("hidden"));
        assertEquals(List.of("displayed", "impression", "rewarded", "hidden"), events);
    }

    @Test
    public void rewardedInterstitialRewards() throws Exception {
        // Here the listener is set on the manager before loading, so loaded is logged too and show
        // is called from that callback.
        FullscreenAdsManager manager = new FullscreenAdsManager(activity, AdsFormat.REWARDED_INTERSTITIAL, UNIT + "rewarded-interstitial");
        manager.setListener(new Listener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                manager.showAd(activity);
            }
        });
        manager.loadAd();
        await(() -> events.contains("hidden"));
        assertEquals(List.of("loaded", "displayed", "impression", "rewarded", "hidden"), events);
    }

    @Test
    public void appOpenAdLoadsAndShows() throws Exception {
        // An app open ad must give the same event order as the interstitial.
        new AppOpenAdImpl(activity, UNIT + "app-open").loadAd(new AppOpenAdLoadCallback() {
            public void onAdLoaded(BeesAppOpenAd ad) {
                ad.setAdListener(new Listener());
                ad.show(activity);
            }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        await(() -> events.contains("hidden"));
        assertEquals(List.of("displayed", "impression", "hidden"), events);
    }

    @Test
    public void bannerIsHandedToTheApp() throws Exception {
        FrameLayout frame = new FrameLayout(activity);
        // frame::addView receives the banner view from the manager, so the test later finds it as
        // the frame's only child.
        BannerAdsManager banner = new BannerAdsManager(activity, UNIT + "fixed-size-banner", BannerSize.MEDIUM_RECTANGLE, frame::addView);
        banner.setListener(new Listener());
        banner.loadAd();
        // For a banner, loaded then displayed is the whole expected sequence; no impression or
        // hidden is logged.
        await(() -> events.contains("displayed"));
        assertEquals(List.of("loaded", "displayed"), events);
        assertEquals(1, frame.getChildCount());
        // the standard medium rectangle is 300 x 250 dp
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density), frame.getChildAt(0).getMinimumWidth());
    }

    @Test
    public void nativeAdRendersItsAssetsAndReportsItsImpression() throws Exception {
        // The binder gets a ready ViewGroup, so no layout is inflated, and the title TextView
        // inside it is what renderAdView registers.
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        FrameLayout adView = new FrameLayout(activity);
        adView.addView(title);
        NativeAdLoaderImpl loader = new NativeAdLoaderImpl(activity, UNIT + "native");
        loader.setAdListener(new Listener());
        loader.loadAd(new NativeAdLoadCallback() {
            public void onAdLoaded(BeesNativeAd ad) {
                events.add(ad.getTitle());
                // renderAdView sets the title view and its text; the asserts below check both the
                // callback order and the text written into the view.
                loader.show(container, new BeesNativeViewBinder(adView) {
                    public void renderAdView(android.view.ViewGroup parent) {
                        setTitleView(title);
                        title.setText(ad.getTitle());
                    }
                });
            }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        await(() -> events.contains("impression"));
        // The ad's title is logged on load, then the impression; nothing else may reach events.
        assertEquals(List.of("Stand-in headline", "impression"), events);
        assertEquals("Stand-in headline", title.getText().toString());
    }

    @Test
    public void mediaAdLoadsWithTheBidInItsTagAndPlays() throws Exception {
        // The option map asks for muted playback, and the event listener logs each media event by
        // name.
        MediaAdWrapper wrapper = new MediaAdWrapper(activity, "https://config.example/vast?iu=reload",
                Map.of("ads_media_muted", true), event -> events.add(event.name()));
        wrapper.setAdListener(new AdLoadCallback() {
            public void onAdLoadSuccess(ImaMediaAd ad) {
                events.add("loaded");
                ad.start();
            }

            public void onAdLoadError(AdsError error) { events.add("load failed " + error); }
        });
        wrapper.loadAds(new FrameLayout(activity), ExampleActivity.silentPlayer());
        // a reload while the first tag is being fetched: only the new loader answers
        await(() -> SdkServers.find("GET /vast?iu=reload") != null);
        wrapper.loadAds(new FrameLayout(activity), ExampleActivity.silentPlayer());
        // Two fetches of the same tag show the reload went out while the first answer was still
        // pending.
        await(() -> SdkServers.requests.stream().filter(r -> r.startsWith("GET /vast?iu=reload")).count() == 2);
        // Real time for both answers to arrive before the test waits for playback.
        Thread.sleep(200);
        await(() -> events.contains("STARTED"));
        // Advances main-looper time by 2 s so playback runs to completion.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // loaded appears once, so only one of the two loads answered.
        assertEquals(List.of("loaded", "CONTENT_PAUSE_REQUESTED", "STARTED", "COMPLETED", "CONTENT_RESUME_REQUESTED", "ALL_COMPLETED"), events);
        // The fetched tag must carry the bid's hb_pb targeting, URL-encoded, where %3D stands for
        // an equals sign.
        assertTrue(SdkServers.find("GET /vast").contains("hb_pb%3D2.50"));
    }

    @Test
    public void prebidPutsTheHighestBidIntoTheRequest() throws Exception {
        // An empty request built in advance; requestPrebid writes the targeting into it.
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        // 360 x 640 is the size given to the bid request, and the callback logs the winning bid's
        // id.
        PrebidRequestHelper.requestPrebid(UNIT + "interstitial", AdConstants.AdFormat.INTERSTITIAL, 360, 640, request, bid -> events.add(bid.optString("id")));
        await(() -> !events.isEmpty());
        // The winning bid's id is b2.50, and its 2.50 ends up as hb_pb custom targeting on the
        // request.
        assertEquals(List.of("b2.50"), events);
        assertEquals("2.50", request.getCustomTargeting().getString("hb_pb"));
    }

    @Test
    public void coppaReachesTheBidRequest() throws Exception {
        // COPPA is switched on through the facade and back off in finally, so it does not carry
        // over into later tests.
        AdsSdk.getInstance(activity).setPrivacyCOPPA(true);
        try {
            PrebidRequestHelper.requestPrebid("privacy", AdConstants.AdFormat.BANNER, 320, 50, null, bid -> events.add("bid"));
            await(() -> !events.isEmpty());
            // Strips the recorded method and path to parse the POST body as JSON.
            JSONObject body = new JSONObject(SdkServers.find("POST /app/rtb").substring("POST /app/rtb ".length()));
            // The body's regs object must carry coppa 1, as PrivacyRegs defines it.
            assertEquals(1, body.getJSONObject("regs").getInt("coppa"));
        } finally {
            AdsSdk.getInstance(activity).setPrivacyCOPPA(false);
        }
    }

    @Test
    public void siteAdResponseDisplayAndImpressionAreReportedToTheEventServer() throws Exception {
        // No listener is set, because this test checks only what reaches the event server.
        new InterstitialAdImpl(activity, "site-interstitial").loadAd(new InterstitialAdLoadCallback() {
            public void onAdLoaded(BeesInterstitialAd ad) { ad.show(activity); }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        // Robolectric records a started activity instead of launching it, so the test takes the
        // intent and builds AdsActivity from it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<AdsActivity> shown = Robolectric.buildActivity(AdsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // events are sent one by one in the order they happened
        await(() -> SdkServers.find("POST /event", "\"impression\"") != null);
        // a load while the site ad is on screen is answered, as a failed response
        new InterstitialAdImpl(activity, "site-interstitial").loadAd(null);
        // Waits for the failed-response event that the second load must send.
        await(() -> SdkServers.find("POST /event", "onAdFailedToLoad") != null);
        // Destroying the activity releases the site ad before the recorded events are checked.
        shown.pause().stop().destroy();
        // The first event request whose body mentions onAdLoaded is the response event, and its
        // fields must name the unit and the app.
        JSONObject event = new JSONObject(SdkServers.find("POST /event", "onAdLoaded").substring("POST /event ".length()));
        assertEquals("response", event.getString("event_name"));
        assertEquals("site-interstitial", event.getString("adunit_id"));
        assertEquals("demo", event.getString("app_id"));
        assertNotNull(SdkServers.find("POST /event", "\"display\""));
    }

    @Test
    public void siteAdLoadsThroughTheBridgeAndShowsInAdsActivity() throws Exception {
        // This time the listener is set, so display, impression and hidden from AdsActivity reach
        // events.
        new InterstitialAdImpl(activity, "site-interstitial").loadAd(new InterstitialAdLoadCallback() {
            public void onAdLoaded(BeesInterstitialAd ad) {
                ad.setAdListener(new Listener());
                ad.show(activity);
            }

            public void onAdLoadFailed(AdsError error) { events.add("load failed " + error); }
        });
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The site ad is fetched by its unit id before the activity starts.
        assertNotNull(SdkServers.find("GET /site?id=site-interstitial"));
        ActivityController<AdsActivity> shown = Robolectric.buildActivity(AdsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ViewGroup root = (ViewGroup) shown.get().findViewById(android.R.id.content);
        // Content root, then AdsActivity's root, then the ad container, whose first child must be
        // the WebView.
        assertTrue(((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0) instanceof WebView);
        // Advances one second for the close countdown; the next line clicks the root's second
        // child, the close button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The close finished the activity, and destroying it sends hidden through onDestroy.
        shown.pause().stop().destroy();
        // There is no loaded entry, because the listener was set only inside the load callback.
        assertEquals(List.of("displayed", "impression", "hidden"), events);
    }
}
