/*
 * Pairs an SDK type string and an ad type string with an untyped banner payload.
 */
package com.elnoro.data

data class BannerData(
    val sdkType:String,
    val adType:String,
    val dataObj:Any
)
