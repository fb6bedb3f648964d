/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing), which the registries
 * reached here do not serve. Only the members the app calls. The store behind it always answers
 * unpaid: no purchases, and no product on offer, so nothing passes the purchase check.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
