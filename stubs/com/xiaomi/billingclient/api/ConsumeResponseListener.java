// Stand-in for the Xiaomi billing client (not served by any registry): told the result of consuming a purchase
// and its purchase token.
package com.xiaomi.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
