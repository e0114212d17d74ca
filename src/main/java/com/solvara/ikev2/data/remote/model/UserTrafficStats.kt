/*
 * Gson-mapped holder for a single total traffic flow value.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserTrafficStats(
    @SerializedName("totalFlow") val totalFlow: Long,
)
