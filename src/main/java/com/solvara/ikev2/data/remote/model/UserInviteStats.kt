package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/** The invite totals and the figures per day. */
data class UserInviteStats(
    @SerializedName("total") val total: UserStats? = null,
    @SerializedName("day") val day: List<UserStats>? = null,
)
