package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A premium package; the store's price, when it answers, replaces packagePricing and fills
 * formattedPrice and priceCurrencyCode.
 */
data class PackageObject(
    @SerializedName("id") val id: String,
    @SerializedName("packageId") val packageId: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("packagePricing") var packagePricing: String,
    @SerializedName("packageDuration") val packageDuration: Int,
    @SerializedName("formattedPrice") var formattedPrice: String? = null,
    @SerializedName("priceCurrencyCode") var priceCurrencyCode: String? = null,
    @SerializedName("locale") val locale: PackageLocale? = null
)
