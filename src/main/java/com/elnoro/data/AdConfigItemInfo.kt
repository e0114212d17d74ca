/*
 * Holds one ad configuration entry for Gson, with each field matched to the JSON key given in its
 * SerializedName annotation. Platform, type and each position arrive as an enum key plus ordinal,
 * with type and position also carrying a name, while the cover holds a driver, key and url.
 */
package com.elnoro.data

import com.google.gson.annotations.SerializedName

data class AdConfigItemInfo(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "platform")
    val platform: Platform,
    @SerializedName(value = "position")
    val position: List<Position>,
    @SerializedName(value = "type")
    val type: Type,
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "cover")
    val cover: Cover,
) {
    data class Platform(
        @SerializedName(value = "enumKey")
        val enumKey: String,
        @SerializedName(value = "enumOrdinal")
        val enumOrdinal: Int,
    )

    data class Type(
        @SerializedName(value = "enumKey")
        val enumKey: String,
        @SerializedName(value = "enumOrdinal")
        val enumOrdinal: Int,
        @SerializedName(value = "name")
        val name: String,
    )

    /**
     * The position field is a list, so one entry can carry several of these.
     */
    data class Position(
        @SerializedName(value = "enumKey")
        val enumKey: String,
        @SerializedName(value = "enumOrdinal")
        val enumOrdinal: Int,
        @SerializedName(value = "name")
        val name: String,
    )

    data class Cover(
        @SerializedName(value = "driver")
        val driver: String,
        @SerializedName(value = "key")
        val key: String,
        @SerializedName(value = "url")
        val url: String,
    )
}
