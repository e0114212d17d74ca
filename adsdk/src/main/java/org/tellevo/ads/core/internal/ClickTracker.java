/*
 * Only holds the ClickCallback interface; the class cannot be instantiated.
 */
package org.tellevo.ads.core.internal;

public final class ClickTracker {
    private ClickTracker() {}

    public interface ClickCallback {
        void onAdClick();
    }
}
