/*
 * Contract for starting one format ad load; the result comes back through FormatAdLoadListener,
 * not as a return value.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

/** Loads one full-screen Google ad, after a prebid request when usePrebid is set. */
public interface FormatAdLoader {
    void load(Context context, String adUnitId, boolean usePrebid, FormatAdLoadListener listener);
}
