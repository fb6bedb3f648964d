/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing), which the registries
 * reached here do not serve. Only the members the app calls. The store behind it always answers
 * unpaid: no purchases, and no product on offer, so nothing passes the purchase check.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
