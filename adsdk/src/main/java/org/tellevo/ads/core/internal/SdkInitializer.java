/*
 * Starts the SDK through a three-state flag (0 idle, 1 in progress, 2 done) guarded by a static
 * lock. The first initialize call claims state 1 and queues its listener. On a worker thread it
 * then starts the module services, applies privacy settings, starts Mobile Ads, warms up
 * SiteAdsManager and requests the remote config, whose result decides the outcome. Callers
 * arriving meanwhile are queued, and all are notified together on the main thread. Failure resets
 * the flag to 0 so initialize can run again.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.ICacheService;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IDeviceInfoService;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.service.IPrebidService;
import org.tellevo.ads.common.service.IPrivacyService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.SpManager;
import org.tellevo.ads.common.utils.StringUtils;
import org.tellevo.ads.core.AdsSdkSettings;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.listener.OnInitializationListener;

public class SdkInitializer {
    /**
     * The lock is static, so all SdkInitializer instances share it, while status and listeners
     * belong to each instance.
     */
    private static final Object lock = new Object();
    private AdsSdkSettings settings;
    private final Context appContext;
    // 0: not initialized, 1: initializing, 2: initialized
    private int status = 0;
    /**
     * Callers waiting on the current attempt. Entries may be null; the notify methods drain and
     * clear the list under the lock and skip nulls.
     */
    private final List<OnInitializationListener> listeners = new ArrayList<>();

    public SdkInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        // The module registry gets the application context here, before any getService lookup made
        // by initialize.
        ModuleManager.getInstance().setAppContext(context.getApplicationContext());
    }

    private void applyRequestConfiguration(Context context) {
        // Starting from the current global configuration keeps any fields that are not set here.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

        int childDirectedAndUnderAgeOfConsent;

        // The stored COPPA choice picks one of three values, and the same value is used for both
        // child-directed and under-age tags below. A stored false gives FALSE for both, and no
        // stored choice gives UNSPECIFIED.
        if (SpManager.getInstance(context).isPrivacyCOPPASet()) {
            if (SpManager.getInstance(context).getPrivacyCOPPA()) {
                childDirectedAndUnderAgeOfConsent = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE;
                AdsLog.iTag("privacy", "ChildDirectedTreatment: True");
                AdsLog.iTag("privacy", "UnderAgeOfConsent: True");
            } else {
                childDirectedAndUnderAgeOfConsent = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE;
                AdsLog.iTag("privacy", "ChildDirectedTreatment: False");
                AdsLog.iTag("privacy", "UnderAgeOfConsent: False");
            }
        } else {
            childDirectedAndUnderAgeOfConsent = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
            AdsLog.iTag("privacy", "ChildDirectedTreatment: UNSPECIFIED");
            AdsLog.iTag("privacy", "UnderAgeOfConsent: UNSPECIFIED");
        }

        builder.setTagForChildDirectedTreatment(childDirectedAndUnderAgeOfConsent);
        builder.setTagForUnderAgeOfConsent(childDirectedAndUnderAgeOfConsent);

        try {
            // The personalization state is set only when the Mobile Ads major version is 23 or
            // more. If that class is missing at runtime, NoClassDefFoundError is caught and the
            // rest of the configuration is still applied.
            if (MobileAds.getVersion().getMajorVersion() >= 23) {
                RequestConfiguration.PublisherPrivacyPersonalizationState state = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
                if (SpManager.getInstance(context).isPersonalizedAdSet()) {
                    if (SpManager.getInstance(context).getPersonalizedAd()) {
                        state = RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED;
                        AdsLog.iTag("privacy", "PublisherPrivacyPersonalizationState: ENABLED");
                    } else {
                        state = RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED;
                        AdsLog.iTag("privacy", "PublisherPrivacyPersonalizationState: DISABLED");
                    }
                } else {
                    AdsLog.iTag("privacy", "PublisherPrivacyPersonalizationState: DEFAULT");
                }
                builder.setPublisherPrivacyPersonalizationState(state);
            }
        } catch (NoClassDefFoundError e) {
            AdsLog.e("not support set publisher privacy personalization state!");
        }

        String maxAdContentRating;
        maxAdContentRating = SpManager.getInstance(context).getMaxAdContentRating();
        // A null or empty rating is logged as UNSPECIFIED, but the stored value is passed on as it
        // is.
        AdsLog.iTag("privacy", "MaxAdContentRating: " + (TextUtils.isEmpty(maxAdContentRating) ? "UNSPECIFIED" : maxAdContentRating));
        builder.setMaxAdContentRating(maxAdContentRating);

        // Replacing the global configuration applies these tags to later ad requests made through
        // MobileAds.
        MobileAds.setRequestConfiguration(builder.build());
    }

    /**
     * This becomes true only once notifyInitSuccess has run on the main thread, not when the
     * worker thread finishes.
     */
    public boolean isInitialized() {
        synchronized (lock) {
            return status == 2;
        }
    }

    private int getStatus() {
        synchronized (lock) {
            return status;
        }
    }

    public void initialize(AdsSdkSettings settings, OnInitializationListener listener) {
        synchronized (lock) {
            // getStatus takes the same lock again, which Java monitors allow. When already
            // initialized, onInitializeSuccess is posted to the main thread rather than called
            // inline.
            if (getStatus() == 2) {
                if (listener != null) {
                    TaskManager.getInstance().runMainThread(() -> listener.onInitializeSuccess());
                }
                return;
            }

            if (getStatus() == 1) {
                // During an attempt, later callers only join the queue. Their settings argument is
                // ignored because the method returns before this.settings is set.
                listeners.add(listener);
                return;
            } else {
                // Claiming state 1 inside the lock lets only one caller per attempt run the setup
                // below.
                status = 1;
            }
        }

        this.settings = settings;

        // Debug logging turns on when either the verbose flag from AdsUtils or the settings ask
        // for it.
        AdsLog.setDebug(AdsUtils.readVerboseLoggingEnabled() || settings.isLoggingEnabled());
        AdsLog.setEnableLog(AdsUtils.readInfoLoggingEnabled(appContext.getPackageName()));
        AdsLog.v("Initializing %s SDK...", this.settings.getApiName());
        AdsLog.v("SDK Version: " + this.settings.getVersion());

        synchronized (lock) {
            // The first caller's listener is queued before the worker starts, so it is notified
            // together with any listeners that joined in the meantime.
            listeners.add(listener);
        }

        // Setup runs off the main thread. Each stage below can end the attempt through
        // notifyInitFailed.
        TaskManager.getInstance().runWorkThread(() -> {
            try {
                initializeServices(appContext, settings.getAppId());
            } catch (Exception e) {
                // A blank exception message gives the generic init error. Otherwise the message is
                // carried in the error.
                if (StringUtils.isBlank(e.getLocalizedMessage())) {
                    notifyInitFailed(AdsError.createSdkInitializeFailError());
                } else {
                    notifyInitFailed(AdsError.createSdkInitializeFailError(e.getLocalizedMessage()));
                }
                return;
            }

            // Services must come first, because initializeAdManager and initializeConfig both look
            // up IConfigService. A failed ad manager start has already been reported.
            if (!initializeAdManager(appContext)) {
                return;
            }
            // The warm-up is posted to the main thread and is not waited on. initializeConfig
            // follows right away, and its callback alone decides success.
            warmUpSiteAds(appContext);
            initializeConfig(settings);
        });
    }

    /**
     * Before success this does nothing, so the value is dropped. Mute is instead taken from
     * settings in initializeAdManager.
     */
    public void setAdMuted(boolean muted) {
        if (isInitialized()) {
            IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);
            if (service != null) {
                service.setAdMuted(muted);
            }
        }
    }

    private void warmUpSiteAds(Context context) {
        TaskManager.getInstance().runMainThread(() -> SiteAdsManager.getInstance().warmUp(context));
    }

    /**
     * Looks up each service, then starts them in a fixed order. A missing one throws
     * NullPointerException, which initialize reports as an init failure with that message, while
     * services started before it stay started. The order matters because deviceInfoService
     * receives configService and privacyService, and eventService receives cacheService,
     * deviceInfoService, requestService and configService.
     */
    private void initializeServices(Context context, String appId) {
        AdsLog.i("Start Initializing Service...");

        IConfigService configService = ModuleManager.getInstance().getService(IConfigService.class);
        ICacheService cacheService = ModuleManager.getInstance().getService(ICacheService.class);
        IDeviceInfoService deviceInfoService = ModuleManager.getInstance().getService(IDeviceInfoService.class);
        IRequestService requestService = ModuleManager.getInstance().getService(IRequestService.class);
        IPrivacyService privacyService = ModuleManager.getInstance().getService(IPrivacyService.class);
        IPrebidService prebidService = ModuleManager.getInstance().getService(IPrebidService.class);
        IEventService eventService = ModuleManager.getInstance().getService(IEventService.class);

        if (configService == null) {
            throw new NullPointerException("ConfigService is not find!");
        } else {
            configService.initialize(context, appId);
        }

        if (cacheService == null) {
            throw new NullPointerException("CacheService is not find!");
        } else {
            cacheService.initialize(context);
        }

        if (deviceInfoService == null) {
            throw new NullPointerException("DeviceService is not find!");
        } else {
            deviceInfoService.initialize(context, configService, privacyService);
        }

        if (requestService == null) {
            throw new NullPointerException("RequestService is not find!");
        } else {
            requestService.initialize(context);
        }

        if (privacyService == null) {
            throw new NullPointerException("PrivacyService is not find!");
        } else {
            privacyService.initialize(context);
        }

        if (prebidService == null) {
            throw new NullPointerException("PrebidService is not find!");
        } else {
            prebidService.initialize(context);
        }

        if (eventService == null) {
            throw new NullPointerException("EventService is not find!");
        } else {
            eventService.initialize(cacheService, deviceInfoService, requestService, configService);
        }
    }

    /**
     * Returns an empty string before success or when no config service is registered.
     */
    public String getAppId() {
        if (isInitialized()) {
            IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);
            if (service != null) {
                return service.getAppId();
            }
        }

        return "";
    }

    public void setLoggingEnabled(boolean enabled) {
        if (isInitialized()) {
            IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);
            if (service != null) {
                service.setLoggingEnabled(enabled);
            }
        }
    }

    /**
     * Before initialize, a new AdsSdkSettings is returned on each call, so changes made to it are
     * not kept.
     */
    public AdsSdkSettings getSettings() {
        return this.settings != null ? settings : new AdsSdkSettings();
    }

    private boolean initializeAdManager(Context context) {
        AdsLog.i("Start Initializing Ad Manager...");
        try {
            // The request configuration is applied before MobileAds.initialize, so the privacy
            // tags are in place when Mobile Ads starts.
            applyRequestConfiguration(context);

            MobileAds.disableMediationAdapterInitialization(context);
            MobileAds.initialize(context);

            IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);

            if (service != null) {
                // Mute defaults to false when settings is null.
                service.setAdMuted(settings != null && settings.isMuted());
            }
            return true;
        } catch (NoClassDefFoundError e) {
            AdsError error = AdsError.createNoAdsError();

            AdsLog.e(error.getErrorMessage());
            notifyInitFailed(error);
            return false;
        }
    }

    private void initializeConfig(AdsSdkSettings settings) {
        AdsLog.i("Start Initializing Configuration...");
        IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);

        // The check requires non-blank appKey and apiName, while the request itself sends appId
        // and apiName. If the check fails, init fails with the generic error.
        if (service != null &&
                StringUtils.isNotBlank(settings.getAppKey()) && StringUtils.isNotBlank(settings.getApiName())) {
            service.requestRemoteConfig(settings.getAppId(), settings.getApiName(), new IConfigService.ConfigCallback() {
                @Override
                public void onFailure(AdsError error) {
                    AdsLog.i("Initializing Configuration Failure: %s", error.getErrorMessage());
                    notifyInitFailed(error);
                }

                @Override
                public void onSuccess() {
                    AdsLog.i("Initializing Configuration Success...");
                    notifyInitSuccess();
                }
            });
        } else {
            notifyInitFailed(AdsError.createSdkInitializeFailError());
        }
    }

    private void notifyInitFailed(AdsError error) {
        // Runs on the main thread. The queue is copied and cleared under the lock and listeners
        // are called outside it from the copy, so a listener may call initialize again from its
        // callback.
        TaskManager.getInstance().runMainThread(() -> {
            // Back to not initialized, so a later initialize starts over instead of queuing forever.
            List<OnInitializationListener> items;
            synchronized (lock) {
                status = 0;
                items = new ArrayList<>(listeners);
                listeners.clear();
            }
            AdsLog.v("Initializing %s SDK Failed! %s", settings == null ? "" : settings.getApiName(), error.getErrorMessage());

            if (!items.isEmpty()) {
                for (OnInitializationListener item : items) {
                    if (item != null) {
                        item.onInitializeFailed(error);
                    }
                }
            }
        });
    }

    private void notifyInitSuccess() {
        TaskManager.getInstance().runMainThread(() -> {
            List<OnInitializationListener> items;
            synchronized (lock) {
                // Status becomes 2 only here, after the remote config succeeded. Listeners are
                // called from a copy, outside the lock.
                status = 2;
                items = new ArrayList<>(listeners);
                listeners.clear();
            }

            AdsLog.v("Initializing %s SDK Success!", settings == null ? "" : settings.getApiName());

            if (!items.isEmpty()) {
                for (OnInitializationListener item : items) {
                    if (item != null) {
                        item.onInitializeSuccess();
                    }
                }
            }
        });
    }

    /**
     * Like the other setters, this is ignored before initialization succeeds.
     */
    public void setDebuggerEnabled(boolean enabled) {
        if (isInitialized()) {
            IConfigService service = ModuleManager.getInstance().getService(IConfigService.class);
            if (service != null) {
                service.setDebuggerEnabled(enabled);
            }
        }
    }
}
