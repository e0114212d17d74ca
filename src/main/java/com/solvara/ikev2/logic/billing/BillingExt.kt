/*
 * Converts Google Play and Xiaomi billing results into the app's own BillingManager.BillingResult,
 * copying the response code and debug message unchanged.
 */
package com.solvara.ikev2.logic.billing

import com.android.billingclient.api.BillingResult

fun BillingResult.toResult() =
    BillingManager.BillingResult(
        responseCode = responseCode,
        debugMessage = debugMessage
    )

fun com.xiaomi.billingclient.api.BillingResult.toResult() =
    BillingManager.BillingResult(
        responseCode = responseCode,
        debugMessage = debugMessage
    )
