/*
 * Holds the ad settings; connectPullTimeout is -1 when the constructor is called without it.
 */
package com.elnoro.data

data class AdSettingInfo(
    val languageReload: Int, //語言重啟開關
    val connectPullTimeout: Long? = -1,
    val watchAdTimes60Min: Int, //每60分鐘內開啟廣告上限數
    val enableFCM: Boolean? //開啟FCM
)
