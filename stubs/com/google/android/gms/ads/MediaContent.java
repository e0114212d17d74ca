// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/** The media of a native ad: a still image. */
public class MediaContent {
    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) { this.mainImage = mainImage; }

    public boolean hasVideoContent() { return false; }

    public Drawable getMainImage() { return mainImage; }

    public float getAspectRatio() { return (float) mainImage.getIntrinsicWidth() / mainImage.getIntrinsicHeight(); }
}
