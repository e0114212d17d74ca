/*
 * Carries a login response parsed by Gson: the user, an authorizedKey string and a provider
 * number.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class LoginResult(
    @SerializedName("user") val user: UserObject,
    @SerializedName("authorizedKey") val authorizedKey: String,
    @SerializedName("provider") val provider: Int = 0
)
