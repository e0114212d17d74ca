/*
 * Configuration contract for the SDK. initialize takes a Context and app id, and
 * requestRemoteConfig loads settings from a URL and reports the result through ConfigCallback.
 * Getters and should* checks answer questions per format or per ad unit, such as countdown time,
 * site domain, ad unit info and which ad sources to query. Mute, debugger and logging flags are
 * set and read here, alongside app and SDK identity.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.spi.IService;

public interface IConfigService extends IService {
    void initialize(Context context, String appId);

    String getAdOrderId();

    String getAppId();

    String getSdkVersion();

    String getSdkName();

    void setAdMuted(boolean muted);

    boolean isAdMuted();

    void setDebuggerEnabled(boolean enabled);

    boolean isDebuggerEnabled();

    int getAdCountdownTime(AdsFormat format);

    String getSiteDomain(AdsFormat format);

    String getAdUnitInfo(AdsFormat format, String adUnitId);

    boolean shouldRequestAdServer();

    boolean shouldRequestAdManager(String adUnitId);

    boolean shouldRequestSite(AdsFormat format, String adUnitId);

    void setLoggingEnabled(boolean enabled);

    Context getContext();

    void requestRemoteConfig(String appId, String url, ConfigCallback callback);

    public interface ConfigCallback {
        void onSuccess();

        void onFailure(AdsError error);
    }
}
