/*
 * Server tip text with a flag for whether to show it.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class Tip(
    @SerializedName("show") val show: Boolean,
    @SerializedName("message") val message: String
)
