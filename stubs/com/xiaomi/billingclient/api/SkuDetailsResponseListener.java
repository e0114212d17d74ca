// Stand-in for the Xiaomi billing client (not served by any registry): told the products a query found.
package com.xiaomi.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
