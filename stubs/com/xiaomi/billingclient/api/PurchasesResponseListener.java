// Stand-in for the Xiaomi billing client (not served by any registry): told the purchases a query found.
package com.xiaomi.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
