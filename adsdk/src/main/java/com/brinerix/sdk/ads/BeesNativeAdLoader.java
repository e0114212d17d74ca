/*
 * Abstract loader for one native ad unit: isReady is checked before show lays the ad into a
 * container through a BeesNativeViewBinder, events go to a BeesNativeAdListener, and destroy
 * releases it.
 */
package com.brinerix.sdk.ads;

import android.view.ViewGroup;

import com.brinerix.sdk.listener.BeesNativeAdListener;

import org.tellevo.ads.core.manager.nativead.BeesNativeViewBinder;

/** Loads and shows one native ad unit. */
public abstract class BeesNativeAdLoader {
    public abstract void destroy();

    public abstract String getAdUnitId();

    public abstract boolean isReady();

    public abstract void setAdListener(BeesNativeAdListener listener);

    public abstract void show(ViewGroup container, BeesNativeViewBinder binder);
}
