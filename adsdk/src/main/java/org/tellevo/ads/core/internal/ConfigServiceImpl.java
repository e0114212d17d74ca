/*
 * Holds the SDK's identity and the last remote config, and answers the ad code's lookups from that
 * config. requestRemoteConfig adds app_id to the given URL, fetches it through the request service
 * and parses it into an AdsResponse. On success it replaces the held config and writes the raw
 * JSON to the cache service. Until then every lookup sees a null config: countdowns are 0, domains
 * and unit info are null, and every shouldRequest check is false. The mute and debugger flags are
 * volatile fields set by the app.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.net.Uri;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.ICacheService;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.log.AdsLog;

/**
 * The remote config: fetched at init (GET {url}?app_id=), parsed with AdsResponse and kept (also
 * in the cache service). ad_status decides which sources are requested; h5_adconfig and
 * h5_adunits describe the site ads.
 */
public class ConfigServiceImpl implements IConfigService {
    private static final String SDK_NAME = "TellevoAds";
    private static final String SDK_VERSION = "1.0.0";

    private Context context;
    private String appId;
    /**
     * Volatile so that a config set in the request callback is seen by readers on other threads.
     * It is only ever replaced whole, never edited.
     */
    private volatile AdsResponse config;
    private volatile boolean adMuted;
    private volatile boolean debuggerEnabled;

    @Override
    public void initialize(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public String getAdOrderId() {
        AdConfig adConfig = config == null ? null : config.getAdConfig();
        return adConfig == null ? null : adConfig.getOrderId();
    }

    @Override
    public String getAppId() { return appId; }

    @Override
    public String getSdkVersion() { return SDK_VERSION; }

    @Override
    public String getSdkName() { return SDK_NAME; }

    @Override
    public void setAdMuted(boolean muted) { adMuted = muted; }

    @Override
    public boolean isAdMuted() { return adMuted; }

    @Override
    public void setDebuggerEnabled(boolean enabled) { debuggerEnabled = enabled; }

    @Override
    public boolean isDebuggerEnabled() { return debuggerEnabled; }

    @Override
    public int getAdCountdownTime(AdsFormat format) {
        AdConfig adConfig = config == null ? null : config.getAdConfig();
        return adConfig == null ? 0 : adConfig.getCountdown(format);
    }

    @Override
    public String getSiteDomain(AdsFormat format) {
        AdConfig adConfig = config == null ? null : config.getAdConfig();
        return adConfig == null ? null : adConfig.getSiteDomain(format);
    }

    @Override
    public String getAdUnitInfo(AdsFormat format, String adUnitId) {
        AdModel model = config == null ? null : config.getAdModel();
        AdUnit unit = model == null ? null : model.find(format, adUnitId);
        return unit == null ? null : unit.getRawJson();
    }

    @Override
    public boolean shouldRequestAdServer() {
        AdsStatus status = config == null ? null : config.getAdsStatus();
        return status != null && status.isAdServerEnabled();
    }

    @Override
    public boolean shouldRequestAdManager(String adUnitId) {
        AdsStatus status = config == null ? null : config.getAdsStatus();
        return status != null && status.isGamEnabled();
    }

    @Override
    public boolean shouldRequestSite(AdsFormat format, String adUnitId) {
        AdsStatus status = config == null ? null : config.getAdsStatus();
        // Site ads need both the site flag and an entry for this format and id in the ad model. An
        // id missing from the model gives false even when the site flag is on.
        return status != null && status.isSiteEnabled() && getAdUnitInfo(format, adUnitId) != null;
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        AdsLog.setEnableLog(enabled);
    }

    @Override
    public Context getContext() { return context; }

    @Override
    public void requestRemoteConfig(String appId, String url, ConfigCallback callback) {
        IRequestService requestService = ModuleManager.getInstance().getService(IRequestService.class);
        if (requestService == null) {
            // With no request service, the failure is reported synchronously, before this method
            // returns.
            callback.onFailure(AdsError.createSdkInitializeFailError("RequestService is not find!"));
            return;
        }
        // appendQueryParameter encodes the value and keeps any existing query, so a URL ending in
        // ?v=2 becomes ?v=2&app_id=....
        String fullUrl = Uri.parse(url).buildUpon().appendQueryParameter("app_id", appId).build().toString();
        requestService.request(fullUrl, new IRequestService.RequestListener<String>() {
            @Override
            public void onSuccess(String response) {
                AdsResponse parsed = AdsResponse.parse(response);
                // A response that cannot be parsed is reported as an invalid app id and leaves any
                // earlier config in place.
                if (parsed == null) {
                    callback.onFailure(AdsError.createAppIdInvalidError());
                    return;
                }
                // Set before the cache write and the success callback, so code run from onSuccess
                // already sees the new config.
                config = parsed;
                ICacheService cache = ModuleManager.getInstance().getService(ICacheService.class);
                if (cache != null) cache.writeObject("config", "remote_config", parsed.getRawJson());
                callback.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailure(AdsError.createSdkInitializeFailError(errorMessage));
            }
        });
    }
}
