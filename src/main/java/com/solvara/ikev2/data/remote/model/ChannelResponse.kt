/*
 * Holds payment channel data parsed from JSON by Gson: a list of payment ways and a list of
 * countries. Each nested type maps one JSON object, using the key named in its annotation or,
 * where none is given, the property name.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class ChannelResponse(
    //可用支付方式
    @SerializedName("paywayList")
    val paywayList: ArrayList<PayWay>,
    //可用国家列表
    @SerializedName("countryList")
    val countryList: ArrayList<Country>
) {
    data class Country(
        @SerializedName("selected")
        var selected: Boolean,
        @SerializedName("countryCode")
        var countryCode: String?
    )
    /**
     * Every field here is nullable, so a payment way with missing keys still parses, and callers
     * must null-check isEnabled and sort before using them.
     */
    data class PayWay(
        @SerializedName("isEnabled")
        var isEnabled: Boolean?,
        @SerializedName("sort")
        var sort: Int?,
        @SerializedName("icon")
        var icon: IconBean?,
        @SerializedName("gatewayId")
        var gatewayId: String?,
        @SerializedName("gatewayCode")
        var gatewayCode: String?,
        //渠道名称
        @SerializedName("name")
        var name: String?,
        //可用国家
        @SerializedName("countryCode")
        var countryCode: String?,
        @SerializedName("currency")
        var currency: String?,
        @SerializedName("id")
        var id: String?,
        //网关提供商
        @SerializedName("gateway")
        var gateway: GateWay?
    )
    data class IconBean(val url: String?, val key: String?, val driver: String?)

    data class GateWay(
        var id: String?,
        @SerializedName("driverName")
        var name: String?,
        var driver: String?
    )
}
