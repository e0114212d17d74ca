/*
 * Callback through which billing handlers report acknowledged purchases or failures.
 */
package com.solvara.ikev2.logic.billing

interface BillingListener {
    fun onPurchaseAcknowledged(purchase: BillingManager.BillingPurchase)
    fun onPurchaseError(billingResult: BillingManager.BillingResult)
}
