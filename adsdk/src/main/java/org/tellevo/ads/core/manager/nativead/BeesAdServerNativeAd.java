/*
 * Adapts an AdServerAd to the BeesNativeAd contract. Registration is passed straight to the
 * wrapped ad, and release destroys it and drops the reference. After release,
 * registerViewForInteraction returns false without calling anything.
 */
package org.tellevo.ads.core.manager.nativead;

import android.view.View;

import java.util.List;

import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.core.internal.AdServerAd;

public class BeesAdServerNativeAd extends BeesNativeAd {

    private static final String LOG_TAG = "BeesAdServerNativeAd";

    private AdServerAd adServerAd;

    public BeesAdServerNativeAd(AdServerAd adServerAd, NativeAdBuilder builder) {
        super(builder);
        this.adServerAd = adServerAd;
    }

    @Override
    public boolean registerViewForInteraction(View adView, List<View> clickableViews) {
        if (adServerAd == null) {
            return false;
        }
        // Both adView and the full clickable list are forwarded unchanged; no tag mapping is done
        // here.
        adServerAd.registerViewForInteraction(adView, clickableViews);
        AdsLog.iTag(LOG_TAG, "registerViewForInteraction");
        return true;
    }

    @Override
    protected void release() {
        super.release();
        if (adServerAd != null) {
            adServerAd.destroy();
            adServerAd = null;
        }
    }

}
