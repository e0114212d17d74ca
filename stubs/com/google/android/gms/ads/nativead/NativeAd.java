// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

/** A native ad carrying its assets. */
public class NativeAd {
    private final String headline, body, callToAction, advertiser;
    private final Double starRating;
    private final Image icon;
    private final MediaContent mediaContent;
    /** Reports the impression once the ad is set on its NativeAdView. */
    final Runnable impression;

    /**
     * This constructor is public here; the real NativeAd is abstract and comes only from an ad
     * loader.
     */
    public NativeAd(String headline, String body, String callToAction, String advertiser, Double starRating, Drawable icon, MediaContent mediaContent, Runnable impression) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.starRating = starRating;
        this.icon = new Image(icon, null);
        this.mediaContent = mediaContent;
        this.impression = impression;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public String getAdvertiser() { return advertiser; }

    public Double getStarRating() { return starRating; }

    public Image getIcon() { return icon; }

    /**
     * Always empty here; the real ad returns its image assets.
     */
    public List<Image> getImages() { return Collections.emptyList(); }

    public MediaContent getMediaContent() { return mediaContent; }

    public void destroy() {}

    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) { this.drawable = drawable; this.uri = uri; }

        public Drawable getDrawable() { return drawable; }

        public Uri getUri() { return uri; }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
