/*
 * Gson model of package offers with a recommended position, exposing a bounds-checked index and
 * the package at it.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class PackageListObject(
    @SerializedName("packages") var packages: List<PackageObject>,
    @SerializedName("recommend") var recommend: Int
) {

    val recommendPackageIndex: Int
        get() {
            var index = recommend
            if (packages.isNotEmpty()) {
                // Zero or out-of-range values fall back to 0, e.g. recommend 5 with 3 packages
                // gives 0.
                if (index <= 0 || index >= packages.size) {
                    index = 0
                }
            } else {
                index = -1
            }
            return index
        }

    /**
     * Throws on an empty list, where the index is -1.
     */
    val recommendPackage: PackageObject
        get() = packages[recommendPackageIndex]
}
