// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** The container of a native ad: showing an ad in it reports the ad's impression. */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    /**
     * Asset views are ignored here; the real view registers them so that clicks on them count.
     */
    public void setHeadlineView(View view) {}

    public void setBodyView(View view) {}

    public void setCallToActionView(View view) {}

    public void setIconView(View view) {}

    public void setAdvertiserView(View view) {}

    public void setStarRatingView(View view) {}

    public void setMediaView(MediaView view) {}

    public void setImageView(View view) {}

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        new Handler(Looper.getMainLooper()).post(ad.impression);
    }

    public void destroy() { nativeAd = null; }
}
