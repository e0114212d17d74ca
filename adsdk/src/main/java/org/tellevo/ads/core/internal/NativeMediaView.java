/*
 * Can only be built in code: it has no attribute-set constructor, so layout XML cannot inflate it.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.nativead.MediaView;

/** The media view of a Google native ad. */
public class NativeMediaView extends MediaView {
    public NativeMediaView(Context context) {
        super(context);
    }
}
