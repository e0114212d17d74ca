/*
 * Gson-mapped withdrawal choices: the list of banks, a tip, and the JSON "lcm" value read as
 * leastCommonMultiple.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

data class WithdrawOptions(
    @SerializedName("banks")
    val banks: List<Bank>,
    @SerializedName("tip")
    val tip: Tip,
    @SerializedName("lcm")
    val leastCommonMultiple: Int
)
