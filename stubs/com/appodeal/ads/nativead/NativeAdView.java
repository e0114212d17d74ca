// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; registerView(ad) shows a plain placeholder (solid colour, "Ad" and the ad's title) inside this view.
package com.appodeal.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerView(NativeAd nativeAd) {
        if (nativeAd == null) return;
        // Removes the app's own child views and shows a placeholder, whereas Appodeal's
        // registerView keeps them and fills them with the ad's assets.
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Ad  " + nativeAd.getTitle());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
        text.setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
        Appodeal.onNativeViewRegistered(nativeAd);
    }
}
