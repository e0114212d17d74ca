package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/** The end of the premium time a rewarded ad gives, in epoch seconds as text. */
data class RewardResponse(
    @SerializedName("adPremiumExpireAt") val adPremiumExpireAt: String? = null,
)
