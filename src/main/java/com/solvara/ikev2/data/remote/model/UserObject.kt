/*
 * Gson-mapped user record whose computed properties derive a display name, an inviter check and a
 * combined premium flag from the raw fields.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserObject(
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("isAnonymous") val isAnonymous: Boolean = false,
    @SerializedName("countryCode") val countryCode: String? = "globe",
    @SerializedName("premiumExpireAt") val premiumExpireTime: Int = 0,
    @SerializedName("adPremiumExpireAt") var adPremiumExpireAt: Long = 0,
    @SerializedName("maxProxyFlow") var maxProxyFlow: Long = 0,
    @SerializedName("maxProxySpeed") var maxProxySpeed: Int = 0,
    @SerializedName("isPremium") val bePremium: Boolean = false,
    @SerializedName("isAdPremium") var isAdPremium: Boolean = false,

    var inviter: UserObject? = null,

    ) {
    val name: String
        get() = if (email?.contains('@') == true) {
            email.split('@')[0]
        } else {
            email ?: ""
        }

    val hasInviter: Boolean
        get() = inviter != null

    /**
     * True when either the isPremium or the isAdPremium JSON flag is set.
     */
    val isPremium: Boolean
        get() = bePremium || isAdPremium
}
