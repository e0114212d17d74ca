// Stand-in for the Xiaomi billing client (not served by any registry): no store behind it. It
// connects (setup answers OK, posted on the main Looper) and answers unpaid: no products, no
// purchases, and a purchase flow fails with "item unavailable". Only a test's own call to
// setTestState gives it products and purchases, which it then reports; a purchase set that way is
// delivered to the PurchasesUpdatedListener when a flow for its product is launched.
package com.xiaomi.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    // Response codes: 0, -1 and -3 as the app reads them; the others name this stand-in's errors.
    private static final int OK = 0;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    private static volatile List<SkuDetails> testSkuDetails = Collections.emptyList();
    private static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real client uses it to reach the store's billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: the products and purchases every client reports from now on (null = none).
     * Nothing else sets a product or a purchase.
     */
    public static void setTestState(List<SkuDetails> skuDetails, List<Purchase> purchases) {
        testSkuDetails = skuDetails == null ? Collections.emptyList() : new ArrayList<>(skuDetails);
        testPurchases = purchases == null ? Collections.emptyList() : new ArrayList<>(purchases);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(OK, "OK"));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The activity is ignored here, and no purchase screen opens; the real client starts the
     * store's purchase screen from it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        SkuDetails sku = params.getSkuDetails();
        Purchase purchase = sku == null ? null : findPurchase(sku.getSku(), null);
        if (purchase == null) {
            return new BillingResult(ITEM_UNAVAILABLE, "item unavailable");
        }
        List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(OK, "OK"), purchases));
        return new BillingResult(OK, "OK");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = ready ? new BillingResult(OK, "OK") : disconnected();
        List<SkuDetails> found = new ArrayList<>();
        if (ready) {
            for (SkuDetails details : testSkuDetails) {
                if (params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener responseListener) {
        BillingResult result = ready ? new BillingResult(OK, "OK") : disconnected();
        List<Purchase> found = ready ? new ArrayList<>(testPurchases) : new ArrayList<>();
        handler.post(() -> responseListener.onQueryPurchasesResponse(result, found));
    }

    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result;
        Purchase purchase = findPurchase(null, purchaseToken);
        if (!ready) {
            result = disconnected();
        } else if (purchase == null) {
            result = new BillingResult(ITEM_NOT_OWNED, "unknown purchase token");
        } else {
            purchase.acknowledge();
            result = new BillingResult(OK, "OK");
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** A consumed purchase is no longer reported. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener responseListener) {
        BillingResult result;
        Purchase purchase = findPurchase(null, purchaseToken);
        if (!ready) {
            result = disconnected();
        } else if (purchase == null) {
            result = new BillingResult(ITEM_NOT_OWNED, "unknown purchase token");
        } else {
            List<Purchase> rest = new ArrayList<>(testPurchases);
            rest.remove(purchase);
            testPurchases = rest;
            result = new BillingResult(OK, "OK");
        }
        handler.post(() -> responseListener.onConsumeResponse(result, purchaseToken));
    }

    private static Purchase findPurchase(String sku, String purchaseToken) {
        for (Purchase purchase : testPurchases) {
            if ((sku != null && purchase.getSkus().contains(sku))
                    || (purchaseToken != null && purchaseToken.equals(purchase.getPurchaseToken()))) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "billing service disconnected");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
