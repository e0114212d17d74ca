/*
 * Wraps the IMA SDK to load and play media ads for one tag URL, reading its options from a config
 * map keyed by "ads_media_*" strings. loadAds builds the SDK settings, display container and
 * AdsLoader, then waits for AdsMediaLoader to deliver a custom-parameter map, merges it into the
 * tag's cust_params and requests ads. When the loader hands back an AdsManager, the manager
 * listener is registered, rendering settings are built and init is called. Success reaches
 * adListener at once for the DEFAULT output format, or on the LOADED event for PRELOAD. Manager
 * events go raw to adEventListener and, translated to AdMediaEvent values, to eventSink.
 */
package com.brinerix.sdk.ads.media.internal;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.UiElement;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.utils.StringUtils;
import org.tellevo.ads.core.ad.media.MediaAdPlayer;
import org.tellevo.ads.core.ad.media.MediaContentProgressProvider;
import org.tellevo.ads.core.ad.media.MediaProgressUpdate;
import org.tellevo.ads.core.loader.AdsMediaLoader;
import org.tellevo.ads.core.manager.event.AdMediaEvent;

/**
 * Its own onComplete does nothing; loadAds installs a separate anonymous LoadCallback on
 * mediaLoader, and that one sends the request.
 */
public class MediaAdWrapper implements AdsMediaLoader.LoadCallback {

    private static final String TAG = "MediaWrapper";

    private final Context context;
    private final String adTagUrl;
    /**
     * Each reader checks both the key and the value's type, and falls back to a fixed default when
     * the key is missing or the type differs.
     */
    private final Map config;
    private final IConfigService configService;
    private final AdsMediaLoader mediaLoader;
    /**
     * Receives the AdMediaEvent values translated by AdsManagerListener, including errors from
     * both the manager and ad break fetches.
     */
    private final MediaEventHandler eventSink;

    /**
     * Set from the tag's "output" query parameter in appendCustomParams. It decides when load
     * success is reported and forces preloading when it is not DEFAULT.
     */
    private AdOutputFormat adFormat = AdOutputFormat.DEFAULT;
    private AdLoadCallback adListener;
    private AdEventCallback adEventListener;
    private AdDisplayContainer displayContainer;
    private AdsManagerListener managerListener;
    private AdsLoaderListener loaderListener;
    private AdsManager adsManager;
    private AdsLoader adsLoader;
    /**
     * Optional hook that can adjust each IMA settings, rendering and request object after this
     * class has filled it in.
     */
    private MediaSettingsCallback callback;

    /**
     * Only the application context is kept, so the wrapper does not hold the caller's Activity.
     * configService may be null; every use checks for that.
     */
    public MediaAdWrapper(Context context, String adTagUrl, Map config, MediaEventHandler eventSink) {
        this.context = context.getApplicationContext();
        this.adTagUrl = adTagUrl;
        this.config = config;
        this.mediaLoader = new AdsMediaLoader();
        this.configService = ModuleManager.getInstance().getService(IConfigService.class);
        this.eventSink = eventSink;
    }

    /**
     * Only an Integer is accepted, so a Long or String value leaves the 8000 ms default. The same
     * value serves as the VAST load timeout and the video load timeout.
     */
    private int getLoadTimeout() {
        int loadTimeout = 8 * 1000; // ms
        if (config.containsKey("ads_media_timeout")) {
            Object loadValue = config.get("ads_media_timeout");
            if (loadValue instanceof Integer) {
                loadTimeout = (int) loadValue;
            }
        }
        AdsLog.iTag(TAG, "media config load timeout: %s", loadTimeout);
        return loadTimeout;
    }

    /**
     * A missing or non-Boolean value yields false, so ads are requested as unmuted.
     */
    private boolean isMuted() {
        boolean isMuted = false;
        if (config.containsKey("ads_media_muted")) {
            Object mutedValue = config.get("ads_media_muted");
            if (mutedValue instanceof Boolean) {
                isMuted = (boolean) mutedValue;
            }
        }
        AdsLog.iTag(TAG, "media config muted: %s", isMuted);
        return isMuted;
    }

    /**
     * Only the config flag; buildRenderingSettings also forces preloading for non-default output
     * formats.
     */
    private boolean isPreloadEnabled() {
        boolean isPreload = false;
        if (config.containsKey("ads_media_preload")) {
            Object preloadValue = config.get("ads_media_preload");
            if (preloadValue instanceof Boolean) {
                isPreload = (boolean) preloadValue;
            }
        }
        AdsLog.iTag(TAG, "media config preload: %s", isPreload);
        return isPreload;
    }

    /**
     * With no usable provider in the config, a stub is returned that always reports
     * VIDEO_TIME_NOT_READY. buildRequest calls this once per request.
     */
    private MediaContentProgressProvider getProgressProvider() {
        MediaContentProgressProvider provider = null;
        if (config.containsKey("ads_media_content_progress")) {
            Object providerValue = config.get("ads_media_content_progress");
            if (providerValue instanceof MediaContentProgressProvider) {
                provider = (MediaContentProgressProvider) providerValue;
                AdsLog.iTag(TAG, "media config progress provider: %s", provider);
            }
        }
        if (provider == null) {
            AdsLog.iTag(TAG, "media config context progress provider: VIDEO_TIME_NOT_READY");
            provider = new MediaContentProgressProvider() {
                @Override
                public MediaProgressUpdate getContentProgress() {
                    return MediaProgressUpdate.VIDEO_TIME_NOT_READY;
                }
            };
        }
        return provider;
    }

    /**
     * Created lazily and reused across managers; release drops it, so the next registration makes
     * a new one.
     */
    private AdsManagerListener getManagerListener() {
        if (managerListener == null) {
            managerListener = new AdsManagerListener();
        }
        return managerListener;
    }

    /**
     * Called from onAdsManagerLoaded, before adsManager.init, so the output format parsed from the
     * tag is already known here.
     */
    private AdsRenderingSettings buildRenderingSettings() {
        AdsLog.iTag(TAG, "start build media render settings...");
        AdsRenderingSettings settings = ImaSdkFactory.getInstance().createAdsRenderingSettings();

        // Preloading is forced for any output format other than the default one
        boolean isPreload = isPreloadEnabled() || adFormat != AdOutputFormat.DEFAULT;
        AdsLog.iTag(TAG, "media render settings preload: %s", isPreload);
        // Example: with ads_media_preload false but a tag whose output format is PRELOAD,
        // isPreload is true.
        settings.setEnablePreloading(isPreload);

        // Either flag adds the attribution label; the set drops the duplicate, so both true gives
        // COUNTDOWN and AD_ATTRIBUTION, and both false gives an empty set.
        Set<UiElement> elements = new HashSet<>();
        if (isLabelEnabled()) {
            elements.add(UiElement.AD_ATTRIBUTION);
        }
        if (isCountdownEnabled()) {
            elements.add(UiElement.COUNTDOWN);
            elements.add(UiElement.AD_ATTRIBUTION);
        }
        settings.setUiElements(elements);
        settings.setPlayAdsAfterTime(-1);
        settings.setLoadVideoTimeout(getLoadTimeout());

        // Runs last, so anything the callback changes overrides the values set above.
        if (callback != null) {
            callback.onAdsRender(settings);
        }
        return settings;
    }

    /**
     * Built anew on each loadAds, before the AdsLoader that takes it is created.
     */
    private ImaSdkSettings buildSdkSettings() {
        AdsLog.iTag(TAG, "start build media settings...");
        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();

        // Enable debug logs
        settings.setDebugMode(isDebugMode());

        // Language
        settings.setLanguage(getLanguage());

        if (callback != null) {
            callback.onAdsSetting(settings);
        }
        return settings;
    }

    private boolean isCountdownEnabled() {
        boolean isCountdown = false;
        if (config.containsKey("ads_media_countdown")) {
            Object countdownValue = config.get("ads_media_countdown");
            if (countdownValue instanceof Boolean) {
                isCountdown = (boolean) countdownValue;
            }
        }
        AdsLog.iTag(TAG, "media config countdown: %s", isCountdown);
        return isCountdown;
    }

    private boolean isLabelEnabled() {
        boolean isLabel = false;
        if (config.containsKey("ads_media_label")) {
            Object labelValue = config.get("ads_media_label");
            if (labelValue instanceof Boolean) {
                isLabel = (boolean) labelValue;
            }
        }
        AdsLog.iTag(TAG, "media config label: %s", isLabel);
        return isLabel;
    }

    private boolean isDebugMode() {
        // False when the config service is absent.
        boolean isDebugger = configService != null && configService.isDebuggerEnabled();
        AdsLog.iTag(TAG, "media config debugger: %s", isDebugger);
        return isDebugger;
    }

    /**
     * A blank or non-String value falls back to the device locale's language code, such as "en".
     */
    private String getLanguage() {
        String lang = null;
        if (config.containsKey("ads_media_language")) {
            Object langValue = config.get("ads_media_language");
            if (langValue instanceof String) {
                lang = (String) langValue;
            }
        }
        if (StringUtils.isBlank(lang)) {
            lang = Locale.getDefault().getLanguage();
        }
        AdsLog.iTag(TAG, "media config language: %s", lang);
        return lang;
    }

    private AdsLoaderListener getLoaderListener() {
        if (loaderListener == null) {
            loaderListener = new AdsLoaderListener();
        }
        return loaderListener;
    }

    /**
     * A blank tag URL reports an error and creates no IMA objects. Otherwise any previous manager
     * is destroyed and any previous loader released before a new loader and display container are
     * created.
     */
    public void loadAds(ViewGroup viewGroup, MediaAdPlayer mediaAdPlayer) {
        if (StringUtils.isBlank(adTagUrl)) {
            if (adListener != null) {
                adListener.onAdLoadError(AdsError.createAdTagUrlError());
            }
            return;
        }

        // A new load first destroys the manager from the last one, so two managers never play at
        // once.
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }

        // The same loader listener instance is reused for the new loader, so it is detached from
        // the old one before release. The field is overwritten just below.
        if (adsLoader != null) {
            adsLoader.removeAdsLoadedListener(getLoaderListener());
            adsLoader.removeAdErrorListener(getLoaderListener());
            adsLoader.release();
        }

        // Create an AdsLoader
        ImaSdkSettings settings = buildSdkSettings();
        // Binds the caller's view group and adapts the caller's player to IMA through
        // VideoPlayerAdapter.
        displayContainer = ImaSdkFactory.createAdDisplayContainer(viewGroup, new VideoPlayerAdapter(mediaAdPlayer));
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, settings, displayContainer);

        // 注册监听器
        registerLoaderListener(adsLoader);

        // 加载广告
        mediaLoader.setLoadCallback(new AdsMediaLoader.LoadCallback() {
            @Override
            public void onComplete(Map map) {
                // 创建IMA广告请求
                AdsRequest request = buildRequest(map);

                // 请求广告
                AdsLog.iTag(TAG, "start request media ads...");
                adsLoader.requestAds(request);
            }
        });
        // The last argument is false when the config service is missing.
        mediaLoader.loadAd(
                context,
                adTagUrl,
                configService != null && configService.shouldRequestAdServer()
        );
    }

    private AdsRequest buildRequest(Map map) {
        AdsLog.iTag(TAG, "start build media request...");
        // Create an ad request and load the adTagUrl.
        AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();

        // Pass the ad tag URL, falling back to the original one if the custom params can't be applied
        String realTagUrl = null;
        // Any Throwable while merging, such as a malformed encoded cust_params, leaves the tag URL
        // unchanged.
        try {
            realTagUrl = appendCustomParams(adTagUrl, map);
        } catch (Throwable e) {
            realTagUrl = adTagUrl;
        }
        AdsLog.iTag(TAG, "original ad tag url: %s", adTagUrl);
        AdsLog.iTag(TAG, "ad tag url: %s", realTagUrl);
        request.setAdTagUrl(realTagUrl);

        // Whether the ad will play muted
        request.setAdWillPlayMuted(isMuted());

        // Same value as the rendering settings' video load timeout.
        request.setVastLoadTimeout(getLoadTimeout());

        final MediaContentProgressProvider progressProvider = getProgressProvider();
        // On each poll, converts the SDK-neutral MediaProgressUpdate into IMA's
        // VideoProgressUpdate, with time and duration in milliseconds.
        request.setContentProgressProvider(new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                return new VideoProgressUpdate(progressProvider.getContentProgress().getCurrentTimeMs(), progressProvider.getContentProgress().getDurationMs());
            }
        });

        // Runs last, so the callback can override the tag URL, muting or timeout set above.
        if (callback != null) {
            callback.onAdsRequest(request);
        }
        return request;
    }

    private void registerLoaderListener(AdsLoader loader) {
        AdsLog.iTag(TAG, "start register ads loader listener...");
        loader.addAdsLoadedListener(getLoaderListener());
        loader.addAdErrorListener(getLoaderListener());
    }

    /**
     * The same listener instance handles both ad events and ad errors of the manager.
     */
    private void registerManagerListener(AdsManager manager) {
        AdsLog.iTag(TAG, "start register ads manager listener...");
        AdsManagerListener listener = getManagerListener();
        manager.addAdEventListener(listener);
        manager.addAdErrorListener(listener);
    }

    /**
     * Example: a tag ending "?output=x&cust_params=a%3D1%26b%3D2" with map {b=3, c=4} decodes to
     * {a=1, b=2}, merges to {a=1, b=3, c=4} and is written back encoded. HashMap order is not
     * fixed, so the pairs may come out in any order.
     */
    private String appendCustomParams(String url, Map map) throws UnsupportedEncodingException {
        Map<String, Object> query = StringUtils.loadUriQuery(url);

        // The output format is parsed even when the map is empty. An unknown value (fromString
        // gives null) leaves adFormat as it was.
        if (query.containsKey("output") && query.get("output") instanceof CharSequence && StringUtils.isNotBlank((CharSequence) query.get("output"))) {
            AdOutputFormat format = AdOutputFormat.fromString((CharSequence) query.get("output"));
            if (format != null) {
                adFormat = format;
            }
        }

        // A null or empty map returns the URL unchanged.
        if (map != null && !map.isEmpty()) {
            Map finalMap = new HashMap();

            // Parse Custom param strings to Map object
            if (query.containsKey("cust_params") && query.get("cust_params") instanceof CharSequence && StringUtils.isNotBlank((CharSequence) query.get("cust_params"))) {
                String cusParams = URLDecoder.decode((String) query.get("cust_params"), StandardCharsets.UTF_8.name());
                if (StringUtils.isNotBlank(cusParams)) {
                    String[] cusParamsArr = cusParams.split("&");
                    for (String tmpStr : cusParamsArr) {
                        String[] tmpArr = tmpStr.split("=");
                        // Pairs that don't split into exactly two parts, such as "k" or "k=a=b",
                        // are dropped.
                        if (tmpArr.length == 2) {
                            finalMap.put(tmpArr[0], tmpArr[1]);
                        }
                    }
                }
            }

            // Append or Replace the custom codes
            finalMap.putAll(map);

            // Revert Map object to Custom param strings
            StringBuilder builder = new StringBuilder();
            for (Object o : finalMap.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // Keys must be Strings or the cast throws, which buildRequest catches by keeping
                // the original tag. Values are added through their string form.
                builder.append((String) entry.getKey()).append("=").append(entry.getValue());
            }
            // The whole joined string is encoded as one value, so its '=' and '&' become %3D and
            // %26 and stay inside cust_params.
            String cusParams = URLEncoder.encode(builder.toString(), StandardCharsets.UTF_8.name());

            if (query.containsKey("cust_params")) {
                // Replaces only the first "cust_params=" value, up to the next '&'. The
                // URL-encoded text holds no '$' or '\', so it goes into the regex replacement as
                // written.
                url = url.replaceFirst("(cust_params=)[^&]*", "$1" + cusParams);
            } else {
                // Append as a new query parameter
                String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
                url += separator + String.format("%s=", "cust_params") + cusParams;
            }
        }
        return url;
    }

    public void setAdListener(AdLoadCallback listener) {
        this.adListener = listener;
    }

    public void setEventListener(AdEventCallback listener) {
        this.adEventListener = listener;
    }

    public void setCallback(MediaSettingsCallback callback) {
        this.callback = callback;
    }

    /**
     * Detaches and releases the loader before destroying the manager, then drops the listeners so
     * the next loadAds builds fresh ones. adEventListener and callback stay set.
     */
    public void release() {
        // Release Ad instance
        if (adsLoader != null) {
            if (loaderListener != null) {
                adsLoader.removeAdsLoadedListener(loaderListener);
                adsLoader.removeAdErrorListener(loaderListener);
            }
            adsLoader.release();
            adsLoader = null;
        }

        // Release Ad manager instance
        if (adsManager != null) {
            if (managerListener != null) {
                adsManager.removeAdEventListener(managerListener);
                adsManager.removeAdErrorListener(managerListener);
            }
            adsManager.destroy();
            adsManager = null;
        }

        if (displayContainer != null) {
            displayContainer = null;
        }
        if (loaderListener != null) {
            loaderListener = null;
        }
        if (managerListener != null) {
            managerListener = null;
        }

        // Release media loader instance
        mediaLoader.destroy();

        // Release callback
        adListener = null;
    }

    @Override
    public void onComplete(Map map) {

    }

    /**
     * One instance serves as both the loaded listener and the error listener of the current
     * AdsLoader.
     */
    private class AdsLoaderListener implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {

        @Override
        public void onAdError(AdErrorEvent event) {
            AdsLog.iTag(TAG, "AdsLoaderListener.onAdError(format=%s, error=%s)", adFormat, event);
            if (adListener != null) {
                // Only the message text of the IMA error is passed on.
                AdsError error = AdsError.createGoogleAdError(event.getError().getMessage());
                adListener.onAdLoadError(error);
            }
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
            AdsLog.iTag(TAG, "AdsLoaderListener.onAdsManagerLoaded(manager=%s)", event.getAdsManager());

            // Replaces the field; loadAds and release destroy the manager held here.
            adsManager = event.getAdsManager();
            AdsLog.iTag(TAG, "Ad(current=%s, info=%s, progress=%s, cuePoints=%s, format=%s)", adsManager.getCurrentAd(), adsManager.getAdProgressInfo(), adsManager.getAdProgress(), adsManager.getAdCuePoints(), adFormat);

            // 注册监听器
            registerManagerListener(adsManager);

            // 请在注册完事件监听器和设置渲染配置之后，再调用初始化
            AdsRenderingSettings settings = buildRenderingSettings();
            // buildRenderingSettings reads adFormat, so a non-default format parsed from the tag
            // turns on preloading for this init.
            adsManager.init(settings);

            // For DEFAULT the ad is reported as soon as init is called. PRELOAD waits for the
            // LOADED event instead, and other formats get no success callback from this class.
            if (adListener != null && adFormat == AdOutputFormat.DEFAULT && displayContainer != null) {
                // 加载成功回调(ImaMediaAd需要维护生命)
                adListener.onAdLoadSuccess(new ImaMediaAd(adTagUrl, adsManager, displayContainer));
            }
        }
    }

    /**
     * Translates manager callbacks into AdMediaEvent values for eventSink.
     */
    private class AdsManagerListener implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

        @Override
        public void onAdError(AdErrorEvent error) {
            AdsLog.iTag(TAG, "AdsManagerListener.onAdError(format=%s, error=%s)", adFormat, error);
            if (adsManager != null) {
                // After dropping the current break, the error goes to eventSink as ERROR, carrying
                // the error's full string form.
                adsManager.discardAdBreak(); // skip playing ads
            }

            AdMediaEvent event = AdMediaEvent.ERROR;
            event.setError(AdsError.createGoogleAdError(error.getError().toString()));
            eventSink.onMediaEvent(event);
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            // AD_PROGRESS is the only type left out of the info log; it is still forwarded below.
            switch (adEvent.getType()) {
                case AD_PROGRESS:
                    // ignore
                    break;
                default:
                    AdsLog.iTag(TAG, "AdsManagerListener.onAdEvent(format=%s, event=%s)", adFormat, adEvent);
                    break;
            }

            // Every event is forwarded before the mapping below, including LOG and AD_PROGRESS.
            if (adEventListener != null) {
                // Forward the raw event
                adEventListener.onEvent(adEvent);
            }

            // Types not listed here reach only adEventListener, never eventSink.
            switch (adEvent.getType()) {
                case COMPLETED:
                    eventSink.onMediaEvent(AdMediaEvent.COMPLETED);
                    break;
                case LOG:
                    AdsLog.dTag(TAG, "log=%s", adEvent.getAdData().toString());
                    break;
                // Reported with an internal error rather than the message of an IMA error.
                case AD_BREAK_FETCH_ERROR: {
                    AdMediaEvent event = AdMediaEvent.ERROR;
                    event.setError(AdsError.createInternalError());
                    eventSink.onMediaEvent(event);
                    break;
                }
                case LOADED:
                    // Only PRELOAD reports on LOADED. Each LOADED event wraps a new ImaMediaAd
                    // around the current manager, or reports not-filled if the manager or
                    // container is missing.
                    if (adListener != null && adFormat == AdOutputFormat.PRELOAD) {
                        // Ad Loaded but not play
                        if (adsManager != null && displayContainer != null) {
                            adListener.onAdLoadSuccess(new ImaMediaAd(adTagUrl, adsManager, displayContainer));
                        } else {
                            adListener.onAdLoadError(AdsError.createAdNotFillError());
                        }
                    }
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    eventSink.onMediaEvent(AdMediaEvent.CONTENT_PAUSE_REQUESTED);
                    break;
                case CONTENT_RESUME_REQUESTED:
                    eventSink.onMediaEvent(AdMediaEvent.CONTENT_RESUME_REQUESTED);
                    break;
                case TAPPED:
                    eventSink.onMediaEvent(AdMediaEvent.TAPPED);
                    break;
                case STARTED:
                    eventSink.onMediaEvent(AdMediaEvent.STARTED);
                    break;
                case PAUSED:
                    eventSink.onMediaEvent(AdMediaEvent.PAUSED);
                    break;
                case RESUMED:
                    eventSink.onMediaEvent(AdMediaEvent.RESUMED);
                    break;
                case SKIPPED:
                    eventSink.onMediaEvent(AdMediaEvent.SKIPPED);
                    break;
                case CLICKED:
                    eventSink.onMediaEvent(AdMediaEvent.CLICKED);
                    break;
                case ALL_ADS_COMPLETED:
                    eventSink.onMediaEvent(AdMediaEvent.ALL_COMPLETED);
                    break;
                // Progress reaches eventSink even though the first switch does not log it.
                case AD_PROGRESS:
                    eventSink.onMediaEvent(AdMediaEvent.PROGRESS);
                    break;
                default:
                    break;
            }
        }
    }
}
