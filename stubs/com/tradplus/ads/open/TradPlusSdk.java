// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; initSdk() reports success on the main looper.
package com.tradplus.ads.open;

import android.content.Context;

import com.tradplus.ads.base.StandIn;

public final class TradPlusSdk {

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static TradPlusInitListener initListener;

    private TradPlusSdk() { }

    public static void setDebugMode(boolean debug) { }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    /**
     * The context and appId are ignored here, and a registered listener is always told of success,
     * posted to the main thread; the real SDK sets itself up for the given app id.
     */
    public static void initSdk(Context context, String appId) {
        StandIn.post(() -> {
            TradPlusInitListener l = initListener;
            if (l != null) l.onInitSuccess();
        });
    }
}
