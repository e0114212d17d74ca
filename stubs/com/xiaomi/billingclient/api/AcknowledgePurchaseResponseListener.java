// Stand-in for the Xiaomi billing client (not served by any registry): told the result of acknowledging a
// purchase.
package com.xiaomi.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
