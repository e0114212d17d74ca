// Stand-in for the Xiaomi billing client (not served by any registry): one purchase; its state is 1 when
// bought and 2 while pending.
package com.xiaomi.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final String packageName;
    private final String orderId;
    private final String purchaseToken;
    private final List<String> skus;
    private final int purchaseState;
    private volatile boolean acknowledged;

    /** Made by tests, to hand to BillingClient.setTestState. */
    public Purchase(String packageName, String orderId, String purchaseToken, List<String> skus,
            int purchaseState, boolean acknowledged) {
        this.packageName = packageName;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.skus = new ArrayList<>(skus);
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
