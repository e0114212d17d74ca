/*
 * Wraps a Google Mobile Ads NativeAd in a NativeAdView and binds the host's asset views to it. The
 * wrapper view returned by getAdContainer is created up front. registerViewForInteraction then
 * maps each clickable view to an asset slot by its String tag, attaches the media or image view,
 * and sets the native ad. release destroys both the ad and the view and clears them; after that,
 * registration returns false and the container is null.
 */
package org.tellevo.ads.core.manager.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import org.tellevo.ads.common.log.AdsLog;

public class BeesAdManagerNativeAd extends BeesNativeAd {

    private static final String LOG_TAG = "BeesAdManagerNativeAd";

    private NativeAd nativeAd;
    private NativeAdView nativeAdView;

    public BeesAdManagerNativeAd(Context context, NativeAd nativeAd, NativeAdBuilder builder) {
        super(builder);
        this.nativeAd = nativeAd;
        // The view is created here so that getAdContainer has a view to return before any
        // registration.
        nativeAdView = new NativeAdView(context);
    }

    @Override
    public ViewGroup getAdContainer() {
        return nativeAdView;
    }

    @Override
    public boolean registerViewForInteraction(View adView, List<View> clickableViews) {
        if (nativeAd == null) {
            return false;
        }

        if (this.nativeAdView == null) {
            return false;
        }

        // Views without a tag are skipped, and tags that match none of the cases are ignored. A
        // non-null tag must be a String because it is cast directly. TAG_VIEW_MEDIA has no case
        // here, since media is taken from getMediaView below.
        for (View clickableView : clickableViews) {
            Object tag = clickableView.getTag();
            if (tag == null) {
                continue;
            }
            switch ((String) tag) {
                case BeesNativeAd.TAG_VIEW_TITLE:
                    AdsLog.iTag(LOG_TAG, "setHeadlineView: %s", clickableView);
                    this.nativeAdView.setHeadlineView(clickableView);
                    break;
                case BeesNativeAd.TAG_VIEW_BODY:
                    AdsLog.iTag(LOG_TAG, "setBodyView: %s", clickableView);
                    this.nativeAdView.setBodyView(clickableView);
                    break;
                case BeesNativeAd.TAG_VIEW_CALL_TO_ACTION:
                    AdsLog.iTag(LOG_TAG, "setCallToActionView: %s", clickableView);
                    this.nativeAdView.setCallToActionView(clickableView);
                    break;
                case BeesNativeAd.TAG_VIEW_ICON:
                    AdsLog.iTag(LOG_TAG, "setIconView: %s", clickableView);
                    this.nativeAdView.setIconView(clickableView);
                    break;
                case BeesNativeAd.TAG_VIEW_ADVERTISER:
                    AdsLog.iTag(LOG_TAG, "setAdvertiserView: %s", clickableView);
                    this.nativeAdView.setAdvertiserView(clickableView);
                    break;
                case BeesNativeAd.TAG_VIEW_STAR_RATING:
                    AdsLog.iTag(LOG_TAG, "setStarRatingView: %s", clickableView);
                    this.nativeAdView.setStarRatingView(clickableView);
                    break;
            }
        }

        View mediaView = getMediaView();
        // A media view that is neither a MediaView nor an ImageView is left unattached.
        if (mediaView instanceof MediaView) {
            AdsLog.iTag(LOG_TAG, "setMediaView: %s", mediaView);
            this.nativeAdView.setMediaView((MediaView) mediaView);
        } else if (mediaView instanceof ImageView) {
            AdsLog.iTag(LOG_TAG, "setImageView: %s", mediaView);
            this.nativeAdView.setImageView(mediaView);
        }

        AdsLog.iTag(LOG_TAG, "setNativeAd: %s", nativeAd);
        // The native ad is set only after every asset view has been assigned, so it is bound with
        // those views in place. The adView parameter itself is not used.
        this.nativeAdView.setNativeAd(nativeAd);

        AdsLog.wTag(LOG_TAG, "registerViewForInteraction");
        return true;
    }

    @Override
    protected void release() {
        super.release();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

}
