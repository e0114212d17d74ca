/*
 * Lists the ad formats, each with an integer value, and AdPool matches banners by the constant's
 * name.
 */
package com.elnoro.type

enum class AdLoadType(val value:Int) {
    BANNER(2),
    INTERSTITIAL(3),
    NATIVE(1),
    SPLASH(0),
    REWARDED(4)
}
