// Stand-in for the Xiaomi billing client (not served by any registry): told when the connection to the
// billing service is set up or lost.
package com.xiaomi.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
