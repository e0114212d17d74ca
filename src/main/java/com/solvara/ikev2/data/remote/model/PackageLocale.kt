/*
 * Gson model of one package's localized offer for a country: currency code and symbol, an integer
 * amount, a title and a description.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class PackageLocale(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("currencySymbol") val currencySymbol: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String
)
