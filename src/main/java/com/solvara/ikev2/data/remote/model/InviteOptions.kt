/*
 * Invite data read by Gson: a link, a code and a ratio read as Float.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class InviteOptions (
    @SerializedName(value = "inviteUrl")
    val  inviteUrl : String,

    @SerializedName(value = "code")
    val  code : String,

    @SerializedName(value = "ratio")
    val  ratio : Float
)
