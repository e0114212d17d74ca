// Stand-in for the Xiaomi billing client (not served by any registry): told the purchases a billing flow made.
package com.xiaomi.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
