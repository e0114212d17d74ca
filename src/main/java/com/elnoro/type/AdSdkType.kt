/*
 * Names the ad SDKs, and AdUtils compares each value with a config entry's platform enumKey.
 */
package com.elnoro.type

enum class AdSdkType(val value: String) {
    OktData("OktData"),
    Appodeal("Appodeal"),
    Tradplus("Tradplus"),
    Local("Local")
}
