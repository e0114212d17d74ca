/*
 * Gson fills this from the JSON keys "adsList" and "settings": a list of ads plus one settings
 * object.
 */
package com.elnoro.data

import com.google.gson.annotations.SerializedName

data class AdConfigResponse(
    @SerializedName("adsList") val adsList: List<AdConfigItemInfo>,
    @SerializedName("settings") val settings: AdSettingInfo
)
