// Stand-in for the Xiaomi billing client (not served by any registry): one product on sale, its id and price.
package com.xiaomi.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String originalPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /** Made by tests, to hand to BillingClient.setTestState. */
    public SkuDetails(String sku, String originalPrice, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.originalPrice = originalPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    /** The price as shown, e.g. "$1.99". */
    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + originalPrice + ")";
    }
}
