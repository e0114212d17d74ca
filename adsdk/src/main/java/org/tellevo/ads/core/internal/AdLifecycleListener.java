package org.tellevo.ads.core.internal;

/** The full-screen listener as the ad managers implement it. */
public interface AdLifecycleListener extends FullscreenAdListener {
}
