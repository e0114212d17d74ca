/*
 * Describes a bank parsed from JSON by Gson, including the smallest amount it accepts for
 * withdrawal.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class Bank(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "code") val code: String,
    @SerializedName(value = "countryCode") val countryCode: String,
    @SerializedName(value = "currency") val currency: String,
    @SerializedName(value = "minWithdraw") val minWithdraw: Int,
    @SerializedName(value = "isEnabled") val isEnabled: Boolean
) {
    /**
     * Inclusive check: with minWithdraw 50, an amount of 50 passes and 49 fails.
     */
    fun checkAmount(amount: Int): Boolean {
        return amount >= minWithdraw
    }
}
