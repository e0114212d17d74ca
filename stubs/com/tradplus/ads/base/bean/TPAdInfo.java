// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; info about the "ad" an event is about.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName = "stand-in";
    public String tpAdUnitId;

    public TPAdInfo(String tpAdUnitId) {
        this.tpAdUnitId = tpAdUnitId;
    }
}
