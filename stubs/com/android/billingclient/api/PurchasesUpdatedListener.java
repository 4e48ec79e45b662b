// Stand-in for Google Play Billing 4.x (not rebuilt here): the class and method names its callers use.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
