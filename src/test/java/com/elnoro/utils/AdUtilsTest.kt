/*
 * Checks that a saved ad configuration, parsed from JSON with Gson and kept in MMKV, answers
 * placement lookups by position and by optional platform.
 */
package com.elnoro.utils

import com.blankj.utilcode.util.GsonUtils
import com.elnoro.data.AdConfigResponse
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    /**
     * Builds one item of the adsList JSON; only id, platform, position, url and cover vary between
     * items.
     */
    private fun item(id: String, platform: String, position: String, url: String, cover: String = "") = """
        {"id":"$id","platform":{"enumKey":"$platform","enumOrdinal":1},
         "position":[{"enumKey":"$position","enumOrdinal":1,"name":"$position"}],
         "type":{"enumKey":"Interstitial","enumOrdinal":3,"name":"Interstitial"},
         "url":"$url","cover":{"driver":"","key":"","url":"$cover"}}"""

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Clears the stored config so the first lookup sees nothing saved.
        MMKVUtils.adConfigJson = ""
    }

    @Test
    fun savedConfigGivesEachPositionItsPlatformsPlacement() {
        assertNull(AdUtils.loadAdPlacementInfo("Splash"))
        val json = """{"adsList":[${item("1", "Tradplus", "Splash", "tp-splash")},
            ${item("2", "Appodeal", "ExitApp", "ap-exit")},${item("3", "Appodeal", "Splash", "ap-splash")},
            ${item("4", "Local", "Splash", "https://ad.example/a", "https://ad.example/c.png")}],
            "settings":{}}"""
        AdUtils.saveAdConfig(GsonUtils.fromJson(json, AdConfigResponse::class.java))

        // Splash has items 1, 3 and 4 on three platforms; without a platform the lookup resolves
        // to item 3.
        assertEquals("3", AdUtils.loadAdPlacementInfo("Splash")?.id)
        assertEquals("1", AdUtils.loadAdPlacementInfo("Splash", "Tradplus")?.id)
        // ExitApp has an item only on the other platform, so this lookup is null.
        assertNull(AdUtils.loadAdPlacementInfo("ExitApp", "Tradplus"))
        assertEquals("ap-exit", AdUtils.loadAdPlacement("ExitApp", "Appodeal"))
        // For this platform the placement string is the url and the cover url joined by a
        // separator character.
        assertEquals("https://ad.example/a凸https://ad.example/c.png", AdUtils.loadAdPlacement("Splash", "Local"))
    }
}
