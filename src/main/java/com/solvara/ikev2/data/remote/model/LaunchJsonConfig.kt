/*
 * Gson fills these from snake_case JSON keys: an API prefix, a DDoS-shield switch with its key,
 * and a version-config string.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class LaunchJsonConfig (
    @SerializedName(value = "api_prefix")
    val  apiPrefix : String,

    @SerializedName(value = "enable_ddos_shield")
    val  enableDdosShield : Boolean,

    @SerializedName(value = "ddos_shield_key")
    val  ddosShieldKey : String,

    @SerializedName(value = "version_config")
    val  versionConfig : String,
)
