/*
 * Gson maps JSON keys id and params here, and the nested Params holds a nullable, reassignable
 * pageUrl.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class FourReqResponse (
    @SerializedName("id")
    val id: String,
    @SerializedName("params")
    val params: Params
) {
    data class Params(
        @SerializedName("pageUrl")
        var pageUrl: String?
    )
}
