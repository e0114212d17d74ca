/*
 * A holder with no instances, kept only for the impression callback interface.
 */
package org.tellevo.ads.core.internal;

public final class ImpressionTracker {
    private ImpressionTracker() {}

    public interface ImpressionCallback {
        void onAdImpression();
    }
}
