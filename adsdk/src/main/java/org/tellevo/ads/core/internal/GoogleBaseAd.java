/*
 * Base class for Google-backed ads: keeps the unit id, the creation time on the elapsedRealtime
 * clock, and the listener that subclasses notify through notifyListener.
 */
package org.tellevo.ads.core.internal;

import android.os.SystemClock;

import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.core.AdsUtils;

public abstract class GoogleBaseAd extends BaseAd {
    private final String adUnitId;
    private final long createdAtMillis;

    private AdEventListener listener;

    public GoogleBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.createdAtMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        return "{" +
                "adUnitId: " + getAdUnitId() +
                ", adsFormat: " + getFormat() +
                ", ad=" + getAd() +
                '}';
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isExpired() {
        // 比过期时间提早1分钟判定过期
        return AdsUtils.isAdExpired(getFormat(), createdAtMillis - 60 * 1000L);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    protected void notifyListener(AdEvent event) {
        // Read into a local once, so a destroy that clears the field between the check and the
        // call cannot cause a null call.
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    @Override
    public void destroy() {
        AdsLog.iTag("GoogleAd", "destroy");
        listener = null;
    }
}
