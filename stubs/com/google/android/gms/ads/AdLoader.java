// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/** Loads one native ad with plain assets. */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdManagerAdRequest request) {
        // Ignores the request and always delivers a fixed ad on the main thread, whereas Google
        // Mobile Ads may call onAdFailedToLoad instead.
        FullScreenStandIn.MAIN.post(() -> {
            ShapeDrawable main = new ShapeDrawable(new RectShape());
            main.setIntrinsicWidth(1200);
            main.setIntrinsicHeight(628);
            main.getPaint().setColor(Color.GRAY);
            NativeAd ad = new NativeAd("Stand-in headline", "Stand-in body", "Install", "Stand-in advertiser", 4.5,
                    new ColorDrawable(Color.BLUE), new MediaContent(main), () -> {
                        if (builder.adListener != null) builder.adListener.onAdImpression();
                    });
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(ad);
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        /**
         * Both listeners are dropped, so no custom format ad ever loads here.
         */
        public Builder forCustomFormatAd(String formatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener listener, NativeCustomFormatAd.OnCustomClickListener clickListener) { return this; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
