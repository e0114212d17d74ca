// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** A banner: a plain coloured view that loads at once and reports an impression. */
public class AdManagerAdView extends FrameLayout {
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {}

    /** The first size is the banner's: its minimum width and height, in pixels of the display. */
    public void setAdSizes(AdSize... sizes) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(sizes[0].getWidth() * density));
        setMinimumHeight(Math.round(sizes[0].getHeight() * density));
    }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public void loadAd(AdManagerAdRequest request) {
        // Always succeeds and posts onAdLoaded, then onAdImpression, to the main thread; the real
        // view fetches an ad and may call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { adListener = null; }
}
