package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/** The answer of premium/packages: the packages on offer. */
data class PackagesResponse(
    @SerializedName("packages") val packages: List<PackageObject>? = null,
)
