/*
 * Gson-mapped withdraw request whose failure state comes from status alone; createdAt and amount
 * arrive as plain Ints.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One withdraw request; status indexes Review.COLORS: 0 pending, 1 approved, 2 not approved,
 * 3 completed, 4 canceled, 5 failed.
 */
data class WithdrawRecord(
    @SerializedName("id") val id: String,
    @SerializedName("bankCode") val bankCode: String,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("createdAt") val createdAt: Int,
    @SerializedName("amount") val amount: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("statusText") val statusText: String? = null,
    @SerializedName("statusRemark") val statusRemark: String? = null,
) {
    /**
     * True only for status 5; statusText and statusRemark are not consulted.
     */
    val isFailed: Boolean
        get() = status == 5
}
