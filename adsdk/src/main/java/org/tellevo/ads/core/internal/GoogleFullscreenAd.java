/*
 * Base for Google full-screen ads. The unit id goes to GoogleBaseAd, and each subclass supplies
 * show.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;

/** A Google full-screen ad that can be shown. */
public abstract class GoogleFullscreenAd extends GoogleBaseAd {
    public GoogleFullscreenAd(String adUnitId) {
        super(adUnitId);
    }

    public abstract void show(Activity activity);
}
