/*
 * Gson-parsed billing validation result holding a single acknowledgeError flag.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class BillingValidateResult(
    @SerializedName(value = "acknowledgeError") val acknowledgeError: Boolean
)
