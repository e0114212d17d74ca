// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; called once initialize() has finished.
package com.appodeal.ads;

import java.util.List;

public interface ApdInitializationCallback {
    /** errors is empty on success. */
    void onInitializationFinished(List<Exception> errors);
}
