package com.brinerix.sdk.callback;

import com.brinerix.sdk.internal.AdLoadCallback;

import org.tellevo.ads.core.manager.nativead.BeesNativeAd;

/** Answers a load with the loaded ad or an error. */
public abstract class NativeAdLoadCallback extends AdLoadCallback<BeesNativeAd> {
}
