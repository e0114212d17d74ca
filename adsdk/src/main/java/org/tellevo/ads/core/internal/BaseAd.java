/*
 * Lets the cache hold any loaded ad behind one type, check whether it has expired and reach the
 * underlying ad object.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.bean.AdsFormat;

/** A loaded ad as AdCache keeps it. */
public abstract class BaseAd {
    public abstract void setListener(AdEventListener listener);

    public abstract boolean isExpired();

    public abstract void destroy();

    public abstract AdsFormat getFormat();

    public abstract Object getAd();
}
