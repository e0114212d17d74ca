// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; the loaded ad object handed to splash/native listeners.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
