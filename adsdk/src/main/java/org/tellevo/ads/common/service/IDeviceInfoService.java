/*
 * Contract supplying device, screen, carrier, network and app details. initialize receives the
 * Context together with the config and privacy services, so these are handed in rather than looked
 * up. The network type uses NetworkUtils.NetworkType, the same enum NetworkChangedReceiver
 * compares against NETWORK_NO.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import org.tellevo.ads.common.module.spi.IService;
import org.tellevo.ads.common.utils.NetworkUtils;

public interface IDeviceInfoService extends IService {
    void initialize(Context context, IConfigService configService, IPrivacyService privacyService);

    String getDeviceId();

    String getGoogleAdId();

    boolean isGoogleAdTrackingEnabled();

    String getOsName();

    void changeDeviceDebugger();

    String getOsVersion();

    String getDeviceBrand();

    String getDeviceModel();

    String getDeviceManufacturer();

    String getUserAgent();

    float getDeviceDensity();

    boolean deviceIsTablet();

    boolean deviceIsEmulator();

    int getDeviceOrientation();

    int getScreenWidth();

    int getScreenHeight();

    String getMccMnc();

    String getCarrier();

    NetworkUtils.NetworkType getNetworkType();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();
}
