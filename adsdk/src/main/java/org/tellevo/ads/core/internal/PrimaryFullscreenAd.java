/*
 * Fullscreen ad that at show time prefers the inherited site wrapper and falls back to a Google ad
 * cached by FullscreenPrimaryWrapper, which reports back through this object as its listener. load
 * and show both run on the main thread through TaskManager.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;
import android.content.Context;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.task.TaskManager;

public final class PrimaryFullscreenAd extends FullscreenAd {
    private final FullscreenPrimaryWrapper wrapper;

    public PrimaryFullscreenAd(Context context, AdsFormat format, String adUnitId, FullscreenAdListener listener) {
        super(context, adUnitId, format, listener);
        wrapper = new FullscreenPrimaryWrapper(context, format, adUnitId, this);
    }

    @Override
    protected void load(LoadCallback callback) {
        TaskManager.getInstance().runMainThread(() -> wrapper.load(callback));
    }

    @Override
    public void show(Activity activity) {
        // Order matters: the inherited loaded flag is checked first, then the site ad, then the
        // cached Google ad. The site ad is registered before AdsActivity starts so that it can be
        // found by adUnitId.
        TaskManager.getInstance().runMainThread(() -> {
            if (!loaded.get()) {
                listener.onAdDisplayFailed(AdsError.createAdNotReadyError());
                return;
            }
            if (siteWrapper.isReady()) {
                AdDisplayRegistry.register(adUnitId, this);
                siteWrapper.show(activity);
            } else if (wrapper.isCached()) {
                wrapper.show(activity);
            } else {
                listener.onAdDisplayFailed(AdsError.createAdExpiredError());
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        wrapper.destroy();
    }

}
