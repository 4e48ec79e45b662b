// Stand-in for Google Play Billing 4.x (not rebuilt here): the class and method names its callers use.
// A purchase is its JSON record: orderId, productId, purchaseTime, purchaseToken, purchaseState, acknowledged.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    /** The purchase's JSON record, read by callers as the field c. */
    public final JSONObject c;

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.c = new JSONObject(originalJson);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(c.optString("productId"));
        return skus;
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static class PurchasesResult {
        /** The purchases (callers read the field a). */
        public final List<Purchase> a;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.a = purchasesList;
        }
    }
}
