// Stand-in for Google Play Billing 4.x (not rebuilt here): the class and method names its callers use.
// It answers unpaid: the products asked for are listed, the account owns no purchase, and a started
// purchase ends as USER_CANCELED. Only a test's own call (setTestPurchase) makes a purchase succeed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The store account's purchases by SKU type, shared by every client as on a device.
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static String testOrderId;
    private static long testPurchaseTime;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    /** Test hook: the next started purchase succeeds with this order id and time, unacknowledged. */
    public static synchronized void setTestPurchase(String orderId, long purchaseTime) {
        testOrderId = orderId;
        testPurchaseTime = purchaseTime;
    }

    /** Test hook: the account owns nothing again and no purchase is set. */
    public static synchronized void resetTestPurchases() {
        owned.clear();
        testOrderId = null;
    }

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here: this client is always built as if pending purchases were enabled, whereas
         * Play Billing's build throws if this was never called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClientImpl(null, true, context, listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds with OK on the main looper, and onBillingServiceDisconnected is never
     * called, so isReady stays true after the first setup; Play Billing binds to the Play service
     * and can fail or disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            List<Purchase> list = owned.get(skuType);
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK),
                    list == null ? new ArrayList<>() : new ArrayList<>(list));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * The activity is ignored and no purchase screen is shown; the return is always OK, and the
     * outcome comes later through the listener on the main looper, with an empty signature on a
     * made-up purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = null;
        synchronized (BillingClient.class) {
            if (testOrderId != null) {
                SkuDetails sku = params.skuDetails;
                try {
                    Purchase purchase = new Purchase(new JSONObject().put("orderId", testOrderId)
                            .put("productId", sku.getSku()).put("purchaseTime", testPurchaseTime)
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                            .put("acknowledged", false).toString(), "");
                    owned.computeIfAbsent(sku.getType(), k -> new ArrayList<>()).add(purchase);
                    bought = new ArrayList<>();
                    bought.add(purchase);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                testOrderId = null;
            }
        }
        List<Purchase> purchases = bought;
        int code = purchases == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK;
        main.post(() -> listener.onPurchasesUpdated(result(code), purchases));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        // The token is checked only against purchases made through this stub; one it never issued
        // answers ITEM_NOT_OWNED, and nothing is sent to Google Play.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (List<Purchase> list : owned.values()) {
                for (int i = 0; i < list.size(); i++) {
                    Purchase purchase = list.get(i);
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        try {
                            list.set(i, new Purchase(new JSONObject(purchase.getOriginalJson())
                                    .put("acknowledged", true).toString(), ""));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        int done = code;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(done)));
    }
}
