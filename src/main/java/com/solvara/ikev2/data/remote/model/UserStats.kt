/*
 * Gson-mapped invite totals: the invite count and the summed amounts.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserStats(
    @SerializedName("totalInvites") val totalInvites: Int,
    @SerializedName("totalAmounts") val totalAmounts: Int,
)
