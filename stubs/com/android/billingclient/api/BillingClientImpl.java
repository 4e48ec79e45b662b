// Stand-in for Google Play Billing 4.x (not rebuilt here): the client class that the builder makes and that
// callers also construct directly as (null, enablePendingPurchases, context, listener). See BillingClient.
package com.android.billingclient.api;

import android.content.Context;

public class BillingClientImpl extends BillingClient {
    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        super(listener);
    }
}
