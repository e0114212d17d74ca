// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; one "loaded" native ad, handed out by Appodeal.getNativeAds(int).
package com.appodeal.ads;

import android.content.Context;

public class NativeAd {
    private final String title;

    NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always true here; the SDK checks the placement.
     */
    public boolean canShow(Context context, String placement) {
        return true;
    }

    @Override
    public String toString() {
        return "NativeAd(" + title + ")";
    }
}
