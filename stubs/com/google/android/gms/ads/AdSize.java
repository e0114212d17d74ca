// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
