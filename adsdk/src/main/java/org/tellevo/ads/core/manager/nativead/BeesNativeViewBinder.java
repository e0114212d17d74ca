package org.tellevo.ads.core.manager.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement renderAdView and call the setters. Each setter records its view and also
 * adds it to the clickable list.
 */
public abstract class BeesNativeViewBinder {

    protected final int layoutId;
    protected View adView;

    // Views registered as clickable.
    private final List clickableViews = new ArrayList();

    // The advertiser view which renders text.
    private TextView advertiserView;

    // View which renders body text.
    private TextView bodyView;

    // View which renders the call to action text.
    private View callToActionView;

    // ImageView which renders the app icon.
    private ImageView iconView;

    // ImageView which renders the main image.
    private ImageView mainImageView;

    // ViewGroup which renders media image or video.
    private ViewGroup mediaLayoutView;

    // View which renders the store rating of the app.
    private View starRatingView;

    // View which renders the title text.
    private TextView titleView;

    /**
     * Constructor which takes a layout ID.
     */
    public BeesNativeViewBinder(int layoutId) {
        // A layout to inflate, with no ad view yet.
        this(layoutId, null);
    }

    /**
     * Constructor which takes an already-inflated ad view.
     */
    public BeesNativeViewBinder(View adView) {
        // -1 marks that there is no layout, because the view is already inflated.
        this(-1, adView);
    }

    private BeesNativeViewBinder(int layoutId, View adView) {
        this.adView = adView;
        this.layoutId = layoutId;
    }

    /**
     * Renders the ad into the given parent view.
     *
     * @param parentView view or XML layout block that will house the expected views.
     */
    public abstract void renderAdView(ViewGroup parentView);

    // Getters
    public TextView getAdvertiserView() {
        return advertiserView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect the binder.
     */
    public List<View> getClickableViews() {
        return clickableViews;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }

    public ViewGroup getMediaLayoutView() {
        return mediaLayoutView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    // Setters

    /**
     * @param advertiserView view which represents the advertiser for the ad.
     */
    public void setAdvertiserView(TextView advertiserView) {
        this.advertiserView = advertiserView;
        // The setters do not check for null or duplicates. Calling one twice adds the view twice,
        // and a null argument is added as a null entry.
        this.clickableViews.add(advertiserView);
    }

    /**
     * @param bodyView view which represents the body of the advertisement.
     */
    public void setBodyView(TextView bodyView) {
        this.bodyView = bodyView;
        this.clickableViews.add(bodyView);
    }

    /**
     * @param callToActionView view which houses the CTA for the advertisement.
     */
    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
        this.clickableViews.add(callToActionView);
    }

    /**
     * @param iconView image view which houses the icon for the application that the advertisement
     *                 is for.
     */
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
        this.clickableViews.add(iconView);
    }

    /**
     * @param mainImageView image view for the small image ad.
     */
    public void setMainImageView(ImageView mainImageView) {
        this.mainImageView = mainImageView;
        this.clickableViews.add(mainImageView);
    }

    /**
     * @param mediaLayoutView a view group which will keep the media ad.
     */
    public void setMediaLayoutView(ViewGroup mediaLayoutView) {
        this.mediaLayoutView = mediaLayoutView;
        // Only the children present at this call are added. Children added later are not
        // clickable, and the group itself is never added.
        if (mediaLayoutView != null) {
            // iterate through this layout view for clickable views.
            for (int i = 0; i < mediaLayoutView.getChildCount(); i++) {
                clickableViews.add(mediaLayoutView.getChildAt(i));
            }
        }
    }

    /**
     * @param starRatingView a star rating for the advertisement.
     */
    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
        this.clickableViews.add(starRatingView);
    }

    /**
     * @param titleView view which holds the Title of the advertisement.
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
        clickableViews.add(titleView);
    }

}
