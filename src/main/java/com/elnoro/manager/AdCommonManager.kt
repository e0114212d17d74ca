package com.elnoro.manager

import com.elnoro.type.AdSdkType

/**
 * The app's ad front over AppodealAdManager and TradPlusAdManager, chosen by mCurrentAdType.
 */
object AdCommonManager {

    /** The platform in use, an AdSdkType value; the splash sets it from the ad settings. */
    var mCurrentAdType: String = AdSdkType.Appodeal.value
}
