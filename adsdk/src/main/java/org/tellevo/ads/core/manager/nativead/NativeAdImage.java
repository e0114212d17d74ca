/*
 * Carries an ad image as a Drawable, a Uri, or both; either accessor returns null when that form
 * was not given.
 */
package org.tellevo.ads.core.manager.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAdImage {

    private Drawable drawable;
    private Uri uri;

    public NativeAdImage(Uri uri) {
        this.uri = uri;
    }

    public NativeAdImage(Drawable image) {
        this.drawable = image;
    }

    public NativeAdImage(Drawable image, Uri uri) {
        this.drawable = image;
        this.uri = uri;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        // The drawable takes precedence, so an image with both forms prints its intrinsic size,
        // not its Uri.
        if (drawable != null) {
            return "NativeAdImage.Drawable(width=" + drawable.getIntrinsicWidth() + ", height=" + drawable.getIntrinsicHeight() + ")";
        }
        return "NativeAdImage.Uri(uri=" + uri + ")";
    }

}
