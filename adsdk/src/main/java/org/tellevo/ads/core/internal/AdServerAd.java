/*
 * Wraps the asset JSON of a native bid taken from AdCacheManager; each getter returns null when
 * its key is absent. registerViewForInteraction starts a visibility tracker that sends the
 * impression URL once, and click listeners that send the click URL on every click. Both go through
 * NetworkRetryManager and then notify the listener set by setListener. destroy stops the tracker
 * and clears the listener, so callbacks after that reach no listener.
 */
package org.tellevo.ads.core.internal;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.log.AdsLog;

/**
 * A native ad served by the ad server: the cached bid's markup ("adm", a JSON object with title,
 * body, cta, advertiser, rating, icon, image, imp_url, click_url). Once its view is at least half
 * visible the impression URL is sent; a click on a clickable view sends the click URL.
 */
public class AdServerAd {
    private final JSONObject adm;
    private AdInteractionListener listener;
    private ViewVisibilityTracker tracker;
    private boolean impressed;

    private AdServerAd(JSONObject adm) {
        this.adm = adm;
    }

    /** The ad of a cached native bid, or null when the cache id is unknown or the markup unreadable. */
    public static AdServerAd fromCache(String cacheId) {
        String bidJson = AdCacheManager.getInstance().get(cacheId);
        if (bidJson == null) return null;
        try {
            Bid bid = Bid.parse(new JSONObject(bidJson));
            // The cached JSON is parsed twice: first as a Bid, then its adm string as the asset
            // object. A bid without adm gives null.
            return bid.getAdm() == null ? null : new AdServerAd(new JSONObject(bid.getAdm()));
        } catch (JSONException e) {
            AdsLog.eTag("AdServerAd", "bad native markup: %s", e.getMessage());
            return null;
        }
    }

    public void setListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public String getHeadline() { return adm.optString("title", null); }

    public String getBody() { return adm.optString("body", null); }

    public String getCallToAction() { return adm.optString("cta", null); }

    public String getAdvertiser() { return adm.optString("advertiser", null); }

    /**
     * Boxed so that a missing rating is null rather than 0; a value that is not a number yields
     * NaN from optDouble.
     */
    public Double getStarRating() { return adm.has("rating") ? adm.optDouble("rating") : null; }

    public Image getIcon() { return image("icon"); }

    public Image getMainImage() { return image("image"); }

    private Image image(String key) {
        String url = adm.optString(key, null);
        return url == null ? null : new Image(Uri.parse(url));
    }

    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        String impUrl = adm.optString("imp_url", null);
        // The tracker is made at most once per ad, so a second call only rebinds the click
        // listeners. Without imp_url no visibility tracking starts at all.
        if (impUrl != null && tracker == null) {
            tracker = ViewVisibilityTracker.create(adView);
            tracker.addListener(visible -> {
                // The impressed flag limits the impression to one send, even if the view becomes
                // visible again later.
                if (!visible || impressed) return;
                impressed = true;
                NetworkRetryManager.getInstance().addImpressionUrl(adView.getContext(), impUrl, () -> {
                    if (listener != null) listener.onAdImpression();
                });
            });
        }
        String clickUrl = adm.optString("click_url", null);
        for (View view : clickableViews) {
            // Replaces any earlier click listener on each view. Every click sends the click URL
            // again, and a missing click_url makes clicks do nothing.
            view.setOnClickListener(v -> {
                if (clickUrl != null) {
                    NetworkRetryManager.getInstance().addClickUrl(v.getContext(), clickUrl, () -> {
                        if (listener != null) listener.onAdClicked();
                    });
                }
            });
        }
    }

    public void destroy() {
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
        listener = null;
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Drawable getDrawable() { return null; }

        public Uri getUri() { return uri; }
    }
}
