// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/** Shows the media content's main image. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        ImageView image = new ImageView(getContext());
        // Only the main image is shown; the real view also plays video content.
        image.setImageDrawable(content.getMainImage());
        addView(image);
    }
}
