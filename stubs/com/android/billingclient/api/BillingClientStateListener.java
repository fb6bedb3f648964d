/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing), which the registries
 * reached here do not serve. Only the members the app calls. The store behind it always answers
 * unpaid: no purchases, and no product on offer, so nothing passes the purchase check.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
