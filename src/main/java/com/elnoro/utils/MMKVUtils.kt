/*
 * Gathers the app's persisted settings as properties delegated to MMKV keys, so reading or
 * assigning one reads or writes storage directly.
 */
package com.elnoro.utils

object MMKVUtils {

    var currentAdIndex by MMKVDelegate("ads_provider_index", 0)
    var adConfigJson by MMKVDelegate<String?>("ads_config_json", "")
    var rewardToken by MMKVDelegate<String?>("reward_token", "")
    var mBaseUrl by MMKVDelegate("base_url", "")
    var officialWebSite by MMKVDelegate<String?>("official_webSite", "https://www.official-site.example")
    var officialContactUrl by MMKVDelegate("official_contact", "https://t.me/example_contact")
    /**
     * isVip is a plain field, so it is not persisted and starts as false in each new process.
     */
    var isVip = false
    var connectPullTimeout by MMKVDelegate("connectPullTimeout", 0L)
    var useAliHttpDns by MMKVDelegate("useAliHttpDns", true)
}
