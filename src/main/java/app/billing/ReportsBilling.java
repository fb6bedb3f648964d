/*
 * Tracks whether the reports product is owned and runs its purchase. onCreate builds and connects
 * the billing client, and the later calls rely on that client; onDestroy ends the connection,
 * nulls the client and drops this instance from BillingProvider, so the next request builds a new
 * one. Store callbacks may arrive off the main thread, so UI work is posted through mainHandler.
 * Those callbacks also write reportsPurchased, which hasReportsPurchase reads.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import app.core.AnalyticsEvents;
import ee.dalnorix.drararex.R;

/**
 * The one-time purchase that unlocks reports. The activity drives it through its lifecycle; the
 * store's answer is kept in memory only, so the purchase check asks the store again on every
 * start.
 */
public final class ReportsBilling implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The product id that purchases are matched against and that the purchase flow asks for.
     */
    public static final String PRODUCT_REPORTS = "reports";

    public final Activity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null before onCreate and after onDestroy; every method that uses it checks for null first.
     */
    public BillingClient billingClient;
    /**
     * Volatile because store callbacks set it while UI code reads it; it stays false until a query
     * or a purchase reports the product.
     */
    public volatile boolean reportsPurchased;

    public ReportsBilling(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        // enablePendingPurchases lets purchases that still await payment be delivered;
        // handlePurchases counts only those in the PURCHASED state, so a pending purchase does not
        // unlock reports yet.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Reconnects when the store dropped the connection while the activity was away.
     */
    public void onStart() {
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    /**
     * A purchase may have completed or been refunded elsewhere, so it is asked again.
     */
    public void onResume() {
        queryPurchases();
    }

    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        BillingProvider.release(activity);
    }

    /**
     * The billing client answers through onPurchasesUpdated, never through an activity result, so
     * every result is left to the activity.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean hasReportsPurchase() {
        return reportsPurchased;
    }

    /**
     * Asks the store for the reports product and opens its purchase flow.
     */
    public void purchaseReports() {
        AnalyticsEvents.sendPurchaseButtonClickEvent(activity);
        // A client that is still connecting or has disconnected cannot query products, so the user
        // is told at once instead of waiting.
        if (billingClient == null || !billingClient.isReady()) {
            showMessage(R.string.str_billing_unavailable);
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_REPORTS)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // An OK answer with an empty list means the store does not offer the product, and it
            // is treated like a failure.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                Log.w("Drararex", "ReportsBilling - reports product not offered: " + billingResult.getDebugMessage());
                showMessage(R.string.str_billing_unavailable);
                return;
            }
            // Launching the flow needs the activity, so it is posted to the main thread; only the
            // first entry is used because a single product was asked for.
            mainHandler.post(() -> launchPurchase(productDetailsList.get(0)));
        });
    }

    public void launchPurchase(ProductDetails productDetails) {
        // The activity may have been destroyed while the product details were being fetched.
        if (billingClient == null) return;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()))
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryPurchases();
        } else {
            Log.w("Drararex", "ReportsBilling - setup failed: " + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // onStart connects again.
        Log.w("Drararex", "ReportsBilling - disconnected from the store");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with null purchases changes nothing. Any other code is logged and shows a
        // message unless the user cancelled, so backing out of the flow stays silent.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Success is announced only when the update holds a completed reports purchase.
            if (handlePurchases(purchases)) {
                mainHandler.post(this::report);
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("Drararex", "ReportsBilling - purchase not completed: " + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                showMessage(R.string.str_billing_unavailable);
            }
        }
    }

    /**
     * Tells the user that reports are unlocked.
     */
    public void report() {
        AnalyticsEvents.sendPurchaseSuccessfulEvent(activity);
        Toast.makeText(activity, R.string.str_billing_purchase_successful, Toast.LENGTH_LONG).show();
    }

    public void queryPurchases() {
        if (billingClient == null || !billingClient.isReady()) return;
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Reset before handling, so a purchase the store no longer returns, for
                        // example after a refund, clears the unlock; a failed query leaves the
                        // last value in place.
                        reportsPurchased = false;
                        handlePurchases(purchases);
                    }
                });
    }

    /**
     * Marks reports as bought when a completed purchase of the product is among the given ones, and
     * acknowledges it with the store. Returns whether it was among them.
     */
    public boolean handlePurchases(List<Purchase> purchases) {
        boolean found = false;
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(PRODUCT_REPORTS)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                found = true;
                reportsPurchased = true;
                // Purchases that are already acknowledged are skipped, and the acknowledgement's
                // result is only logged.
                if (!purchase.isAcknowledged() && billingClient != null) {
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            result -> Log.d("Drararex", "ReportsBilling - acknowledge: " + result.getResponseCode()));
                }
            }
        }
        return found;
    }

    public void showMessage(int messageRes) {
        // Posted so that the toast can be shown from store callbacks running on other threads.
        mainHandler.post(() -> Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show());
    }
}
