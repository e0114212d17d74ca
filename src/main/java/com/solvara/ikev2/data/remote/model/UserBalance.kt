package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/** The user's commission points and what they are worth. */
data class UserBalance(
    @SerializedName("amount") val amount: Int,
    @SerializedName("money") val money: String?,
)
