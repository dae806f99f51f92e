// Stand-in for Google Play's billing client (the pre-4.0 API the app was written against, which
// no registry serves). The billing service is not part of this project: this client reaches no
// store. Setup succeeds, every query answers unpaid (no purchases, no sku details) and every
// purchase flow ends with BILLING_UNAVAILABLE. Only a test's own call delivers a purchase, through
// the PurchasesUpdatedListener the app hands in, as the service would.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_ALREADY_OWNED = 7;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(StateListener stateListener) {
        // Reports success at once, before startConnection returns; the Play billing client answers
        // later, once it has bound to the store's service.
        stateListener.onBillingSetupFinished(OK);
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>();
    }

    public List<SkuDetails> querySkuDetails(List<String> skus) {
        return new ArrayList<>();
    }

    public int launchBillingFlow(Activity activity, String sku) {
        listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null);
        return BILLING_UNAVAILABLE;
    }

    public void endConnection() {
    }
}
