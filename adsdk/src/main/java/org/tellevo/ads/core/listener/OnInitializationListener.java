/*
 * Result of an SDK initialize call: success, or the error that stopped it.
 */
package org.tellevo.ads.core.listener;

import org.tellevo.ads.common.error.AdsError;

public interface OnInitializationListener {
    void onInitializeSuccess();

    void onInitializeFailed(AdsError error);
}
