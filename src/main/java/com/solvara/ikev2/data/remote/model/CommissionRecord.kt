/*
 * Describes one commission entry parsed from JSON by Gson, with its time, pricing and amount held
 * as Int and a display name derived on each read.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class CommissionRecord(
    @SerializedName("id")
    val id: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("createdAt")
    val createdAt: Int,
    @SerializedName("packageId")
    val packageId: String,
    @SerializedName("packageDuration")
    val packageDuration: String,
    @SerializedName("packagePricing")
    val packagePricing: Int,
    @SerializedName("subscriptionId")
    val subscriptionId: String,
    @SerializedName("amount")
    val amount: Int
) {
    // Display name: the part before '@' when the user name is an e-mail address
    val name: String
        get() {
            if (userName.contains('@')) {
                // Only the text before the first '@' is kept: "a@b@c" gives "a", and "@x" gives an
                // empty string.
                return userName.split('@')[0]
            }
            return userName
        }
}
