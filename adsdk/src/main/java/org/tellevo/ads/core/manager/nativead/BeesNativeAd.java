/*
 * Holds the text, image, media and rating assets of a native ad, copied once from a
 * NativeAdBuilder when the ad is built. Network-specific subclasses override
 * registerViewForInteraction, getAdContainer and release; the base versions return false, return
 * null and do nothing. The TAG_VIEW_* strings are the View tags that BeesAdManagerNativeAd matches
 * to map a host view onto an asset slot.
 */
package org.tellevo.ads.core.manager.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.core.internal.BaseNativeAd;

/**
 * Class encapsulates the assets for displaying native ad with all the different ad format type.
 *
 * @see BaseNativeAd
 * @see NativeAdBuilder
 */
public class BeesNativeAd extends BaseNativeAd {

    /**
     * These values are compared with the String tags on clickable views, so a host layout must set
     * exactly these strings as tags for the mapping to apply.
     */
    public static final String TAG_VIEW_ADVERTISER = "wgt_native_advertiser";
    public static final String TAG_VIEW_BODY = "wgt_native_body";
    public static final String TAG_VIEW_CALL_TO_ACTION = "wgt_native_call_to_action";
    public static final String TAG_VIEW_ICON = "wgt_native_icon";
    public static final String TAG_VIEW_MEDIA = "wgt_native_media";
    public static final String TAG_VIEW_STAR_RATING = "wgt_native_star_rating";
    public static final String TAG_VIEW_TITLE = "wgt_native_title";

    private final String title;
    private final String body;
    private final String advertiser;
    private final String callToAction;
    private final View mediaView;
    private final float mediaAspectRatio;
    /**
     * Boxed so that a missing or filtered rating can be null rather than 0.
     */
    private final Double starRating;
    private final NativeAdImage iconImage;
    private final Object ad;

    private boolean expired;

    /**
     * Fields are copied, so calling the builder's setters after construction does not change this
     * ad. Unset builder fields arrive as null, or as 0f for the aspect ratio.
     */
    public BeesNativeAd(NativeAdBuilder builder) {
        title = builder.title;
        body = builder.body;
        advertiser = builder.advertiser;
        callToAction = builder.callToAction;
        iconImage = builder.iconImage;
        mediaView = builder.mediaView;
        mediaAspectRatio = builder.aspectRatio;
        // Ratings below 3.0 are not exposed.
        if (builder.starRating != null && builder.starRating >= 3.0) {
            starRating = builder.starRating;
        } else {
            starRating = null;
        }
        ad = builder.ad;
    }

    /**
     * Hook for subclasses, which call super.release() and then free their own network objects.
     */
    protected void release() {

    }

    /**
     * Returns the untyped network ad object passed to the builder, or null if none was set.
     */
    public Object getAd() {
        return ad;
    }

    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    /**
     * Only wrappers that supply their own container view return non-null.
     */
    public ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public NativeAdImage getIconImage() {
        return iconImage;
    }

    @Override
    public float getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Returns whether the views were bound; the base type binds nothing.
     */
    public boolean registerViewForInteraction(View adView, List<View> clickableViews) {
        return false;
    }

    /**
     * Collects assets before a BeesNativeAd is constructed. Each setter logs the value under the
     * builder's tag and returns the builder for chaining. A setter called twice keeps the last
     * value.
     */
    static final class NativeAdBuilder {

        private final String tag;

        private String advertiser;

        private String body;

        private String callToAction;

        private String title;

        private NativeAdImage iconImage;

        private Double starRating;

        private View mediaView;

        private float aspectRatio;

        private Object ad;

        /**
         * The tag only labels log lines and is not passed on to the built ad.
         */
        public NativeAdBuilder(String tag) {
            this.tag = tag;
        }

        public NativeAdBuilder setAdvertiser(String advertiser) {
            AdsLog.iTag(tag, "Processed native advertiser: %s", advertiser);
            this.advertiser = advertiser;
            return this;
        }

        public NativeAdBuilder setBody(String body) {
            AdsLog.iTag(tag, "Processed native body: %s", body);
            this.body = body;
            return this;
        }

        public NativeAdBuilder setCallToAction(String callToAction) {
            AdsLog.iTag(tag, "Processed native callToAction: %s", callToAction);
            this.callToAction = callToAction;
            return this;
        }

        public NativeAdBuilder setTitle(String title) {
            AdsLog.iTag(tag, "Processed native title: %s", title);
            this.title = title;
            return this;
        }

        public NativeAdBuilder setIconImage(NativeAdImage iconImage) {
            AdsLog.iTag(tag, "Processed native iconImage: %s", iconImage);
            this.iconImage = iconImage;
            return this;
        }

        public NativeAdBuilder setStarRating(Double starRating) {
            AdsLog.iTag(tag, "Processed native starRating: %s", starRating);
            this.starRating = starRating;
            return this;
        }

        public NativeAdBuilder setMediaView(View mediaView) {
            AdsLog.iTag(tag, "Processed native media view: %s", mediaView);
            this.mediaView = mediaView;
            return this;
        }

        public NativeAdBuilder setMediaAspectRatio(float aspectRatio) {
            AdsLog.iTag(tag, "Processed native aspectRatio: %f", aspectRatio);
            this.aspectRatio = aspectRatio;
            return this;
        }

        public NativeAdBuilder setAd(Object ad) {
            AdsLog.iTag(tag, "Processed native ad: %s", ad);
            this.ad = ad;
            return this;
        }

    }

}
