// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setRequestMultipleImages(boolean value) { return this; }

        public Builder setReturnUrlsForImageAssets(boolean value) { return this; }

        public Builder setVideoOptions(VideoOptions options) { return this; }

        public Builder setAdChoicesPlacement(int placement) { return this; }

        public Builder setMediaAspectRatio(int ratio) { return this; }

        /**
         * Every builder setting is dropped; the real options carry them to the ad loader.
         */
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
