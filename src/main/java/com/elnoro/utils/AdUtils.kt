/*
 * Saves the ad configuration to MMKV as JSON and reads it back to look up placements. Until
 * saveAdConfig has stored some JSON, every lookup returns null. Each lookup parses the stored JSON
 * again, keeps the entries whose platform matches the SDK (AdCommonManager.mCurrentAdType by
 * default), and takes the first entry whose position list has the requested key.
 */
package com.elnoro.utils

import com.blankj.utilcode.util.GsonUtils
import com.elnoro.data.AdConfigItemInfo
import com.elnoro.data.AdConfigResponse
import com.elnoro.manager.AdCommonManager
import com.elnoro.type.AdSdkType

object AdUtils {

    fun saveAdConfig(adConfig: AdConfigResponse) {
        MMKVUtils.adConfigJson = GsonUtils.toJson(adConfig)
    }

    /**
     *  获取广告位配置对象
     */
    private fun loadAdConfigList(): List<AdConfigItemInfo>? {
        val jsonString = MMKVUtils.adConfigJson
        // Null or blank JSON gives null, and the stored default is an empty string.
        return if (jsonString.isNullOrBlank()) {
            null
        } else {
            val adConfigResponse =
                GsonUtils.fromJson(jsonString, AdConfigResponse::class.java)
            adConfigResponse.adsList
        }
    }

    /**
     *  获取广告位id
     */
    fun loadAdPlacement(position: String, adSdkType: String = AdCommonManager.mCurrentAdType): String? {
        val data =
            loadAdConfigList()?.filter {
                it.platform.enumKey == adSdkType
            }?.firstOrNull {
                it.position.isNotEmpty() && it.position.any { data ->
                    data.enumKey == position
                }
            }
        // For Local, both the entry url and the cover url must be non-blank, and they are joined
        // with 凸, so "a" and "b" give "a凸b".
        return if (adSdkType == AdSdkType.Local.value) {
            if (data?.url.isNullOrBlank().not() && data?.cover?.url.isNullOrBlank().not()) {
                "${data?.url}凸${data?.cover?.url}"
            } else {
                null
            }
        } else {
            data?.url
        }
    }

    /**
     *  获取广告位对象
     */
    fun loadAdPlacementInfo(position: String, adSdkType: String = AdCommonManager.mCurrentAdType): AdConfigItemInfo? {
        // Uses the same matching as loadAdPlacement but returns the whole entry.
        return loadAdConfigList()?.filter {
            it.platform.enumKey == adSdkType
        }
            ?.filter { it.position.isNotEmpty() }
            ?.firstOrNull { it.position.any { data -> data.enumKey == position } }
    }
}
