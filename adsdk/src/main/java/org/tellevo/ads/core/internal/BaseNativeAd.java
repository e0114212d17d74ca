/*
 * Renderers read these assets without knowing where the ad came from; every method is left to
 * subclasses.
 */
package org.tellevo.ads.core.internal;

import android.view.View;

import org.tellevo.ads.core.manager.nativead.NativeAdImage;

/**
 * Asset getters a native ad exposes for rendering.
 */
public abstract class BaseNativeAd {

    /**
     * Returns the headline.
     */
    public abstract String getTitle();

    /**
     * Returns the body.
     */
    public abstract String getBody();

    /**
     * Returns the call to action.
     */
    public abstract String getCallToAction();

    /**
     * Returns the advertiser name shown with the ad.
     */
    public abstract String getAdvertiser();

    /**
     * Boxed Double, so it can hold null, unlike the primitive float of getMediaAspectRatio.
     */
    public abstract Double getStarRating();

    public abstract NativeAdImage getIconImage();

    /**
     * Returns the view that holds the media content; its proportions come separately from
     * getMediaAspectRatio.
     */
    public abstract View getMediaView();

    /**
     * Returns the media aspect ratio.
     */
    public abstract float getMediaAspectRatio();

}
