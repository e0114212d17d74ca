/*
 * Answers device, app and network questions for requests and events. Most getters read Build, the
 * display metrics, the package manager or the telephony service on each call. Only the user agent
 * is read once, in initialize, which must run before any getter that uses the context. Device ids
 * pass through deviceDataAllowed, which asks the privacy service when one was given.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IDeviceInfoService;
import org.tellevo.ads.common.service.IPrivacyService;
import org.tellevo.ads.common.utils.NetworkUtils;

/**
 * The device and app data sent with requests and events: Build, display and telephony values, the
 * user agent, and the device ids, which are given only while the privacy choices allow device data.
 */
public class DeviceInfoServiceImpl implements IDeviceInfoService {
    private Context context;
    private IPrivacyService privacyService;
    private String userAgent;
    private boolean debugger;

    @Override
    public void initialize(Context context, IConfigService configService, IPrivacyService privacyService) {
        this.context = context.getApplicationContext();
        this.privacyService = privacyService;
        try {
            // getDefaultUserAgent can throw, for example when WebView is unavailable; the system
            // http.agent property is used instead.
            userAgent = WebSettings.getDefaultUserAgent(this.context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
    }

    private boolean deviceDataAllowed() {
        // With no privacy service, device data is allowed; otherwise checkDeviceDataAccess
        // decides.
        return privacyService == null || privacyService.checkDeviceDataAccess();
    }

    @Override
    public String getDeviceId() {
        if (!deviceDataAllowed() || context == null) return null;
        // Returns ANDROID_ID, or null when device data is blocked or initialize has not run.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** No advertising-id client is on the class path, so the GAID is unknown (null). */
    @Override
    public String getGoogleAdId() {
        return null;
    }

    @Override
    public boolean isGoogleAdTrackingEnabled() {
        // Reports tracking as enabled exactly when device data access is allowed, not from any
        // ad-id setting.
        return deviceDataAllowed();
    }

    @Override
    public String getOsName() { return "android"; }

    @Override
    public void changeDeviceDebugger() { debugger = !debugger; }

    @Override
    public String getOsVersion() { return Build.VERSION.RELEASE; }

    @Override
    public String getDeviceBrand() { return Build.BRAND; }

    @Override
    public String getDeviceModel() { return Build.MODEL; }

    @Override
    public String getDeviceManufacturer() { return Build.MANUFACTURER; }

    @Override
    public String getUserAgent() { return userAgent; }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public float getDeviceDensity() { return metrics().density; }

    @Override
    public boolean deviceIsTablet() {
        // Masks the size bits of screenLayout; LARGE and XLARGE count as a tablet, while SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean deviceIsEmulator() {
        // A guess from build strings: generic fingerprints, model names containing Emulator, and
        // goldfish or ranchu hardware.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * Returns a Configuration constant such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    @Override
    public int getDeviceOrientation() { return context.getResources().getConfiguration().orientation; }

    @Override
    public int getScreenWidth() { return metrics().widthPixels; }

    @Override
    public int getScreenHeight() { return metrics().heightPixels; }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getMccMnc() {
        TelephonyManager telephony = telephony();
        // getNetworkOperator gives the MCC followed by the MNC as one string; MCC 310 and MNC 260
        // give 310260.
        return telephony == null ? null : telephony.getNetworkOperator();
    }

    @Override
    public String getCarrier() {
        TelephonyManager telephony = telephony();
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }

    @Override
    public NetworkUtils.NetworkType getNetworkType() { return NetworkUtils.getNetworkType(context); }

    @Override
    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getAppPackageName() { return context.getPackageName(); }

    @Override
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
