/*
 * Process-wide entry point. When it is first created, it fills ModuleManager with one
 * implementation per service interface and only then builds the SdkInitializer; later calls return
 * that same object. initialize, isInitialized and the mute, logging and debugger switches delegate
 * to the initializer. The privacy and content-rating setters write straight to SpManager storage
 * using the application context.
 */
package org.tellevo.ads.core;

import android.content.Context;

import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.ICacheService;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IDeviceInfoService;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.service.IPrebidService;
import org.tellevo.ads.common.service.IPrivacyService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.utils.SpManager;
import org.tellevo.ads.core.internal.CacheServiceImpl;
import org.tellevo.ads.core.internal.ConfigServiceImpl;
import org.tellevo.ads.core.internal.DeviceInfoServiceImpl;
import org.tellevo.ads.core.internal.EventServiceImpl;
import org.tellevo.ads.core.internal.PrebidServiceImpl;
import org.tellevo.ads.core.internal.PrivacyServiceImpl;
import org.tellevo.ads.core.internal.RequestServiceImpl;
import org.tellevo.ads.core.internal.SdkInitializer;
import org.tellevo.ads.core.listener.OnInitializationListener;

/**
 * The SDK's entry. The first getInstance registers the seven services, before any class that
 * keeps one is built; initialize starts them and fetches the remote config.
 */
public final class AdsSdk {
    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile AdsSdk instance;
    private final Context appContext;
    private final SdkInitializer initializer;

    private AdsSdk(Context context) {
        // Keeps the application context rather than an Activity, since this object lives as long
        // as the process.
        appContext = context.getApplicationContext();
        ModuleManager modules = ModuleManager.getInstance();
        // The services are registered before the initializer is built. If the initializer were
        // built above these lines, any service it looked up while being built would come back null
        // from ModuleManager.
        modules.register(IConfigService.class, new ConfigServiceImpl());
        modules.register(ICacheService.class, new CacheServiceImpl());
        modules.register(IDeviceInfoService.class, new DeviceInfoServiceImpl());
        modules.register(IRequestService.class, new RequestServiceImpl());
        modules.register(IPrivacyService.class, new PrivacyServiceImpl());
        modules.register(IPrebidService.class, new PrebidServiceImpl());
        modules.register(IEventService.class, new EventServiceImpl());
        initializer = new SdkInitializer(appContext);
    }

    public static AdsSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsSdk.class) {
                // The first caller's context sets the application context, and services are
                // registered only this once; contexts passed in later calls are ignored.
                if (instance == null) instance = new AdsSdk(context);
            }
        }
        return instance;
    }

    /**
     * Settings and listener go to SdkInitializer unchanged, and no check here stops a second call.
     */
    public void initialize(AdsSdkSettings settings, OnInitializationListener listener) {
        initializer.initialize(settings, listener);
    }

    public boolean isInitialized() {
        return initializer.isInitialized();
    }

    public void setAdMuted(boolean muted) {
        initializer.setAdMuted(muted);
    }

    public void setLoggingEnabled(boolean enabled) {
        initializer.setLoggingEnabled(enabled);
    }

    public void setDebuggerEnabled(boolean enabled) {
        initializer.setDebuggerEnabled(enabled);
    }

    /** GDPR: true when the user gave consent. */
    public void setPrivacyGDPR(boolean consent) {
        // Stored at once whether or not initialize has run, and kept across restarts in
        // SharedPreferences.
        SpManager.getInstance(appContext).setPrivacyGDPR(consent);
    }

    /** CCPA: true when the user is subject to it (opted out of sale). */
    public void setPrivacyCCPA(boolean subject) {
        SpManager.getInstance(appContext).setPrivacyCCPA(subject);
    }

    /** COPPA: true when the app treats the user as a child. */
    public void setPrivacyCOPPA(boolean childDirected) {
        SpManager.getInstance(appContext).setPrivacyCOPPA(childDirected);
    }

    /**
     * false means personalized ads are not allowed, and SpManager also reads false when nothing
     * was ever stored.
     */
    public void setPersonalizedAd(boolean allowed) {
        SpManager.getInstance(appContext).setPersonalizedAd(allowed);
    }

    public void setMaxAdContentRating(String rating) {
        // Passing null removes the stored rating, after which SpManager reads it back as empty
        // text.
        SpManager.getInstance(appContext).setMaxAdContentRating(rating);
    }
}
