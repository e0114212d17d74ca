/*
 * Gson-mapped app version record with release text, APK download URL and MD5 digest, and a
 * forced-upgrade flag.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class VersionConfig(

    @SerializedName("version") val version: String,
    @SerializedName("description") val description: String,
    @SerializedName("apkMd5") val apkMd5: String,
    @SerializedName("apkUrl") val apkUrl: String,
    @SerializedName("forceUpgrade") val forceUpgrade: Boolean,
)
