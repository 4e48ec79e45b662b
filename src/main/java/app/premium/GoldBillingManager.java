/*
 * Starts a purchase check as soon as it is constructed: the constructor builds a billing client
 * for the given context and connects it with a GoldPurchaseChecker bound to this manager. Purchase
 * updates are ignored.
 */
package app.premium;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class GoldBillingManager implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public final Context context;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchase updates are not handled here.
    }

    public GoldBillingManager(Context context) {
        this.context = context;
        // The client has to exist before the next line, because the checker reaches it through
        // getBillingClient.
        this.billingClient = new BillingClientImpl(null, true, context, this);
        getBillingClient().startConnection(new GoldPurchaseChecker(this));
    }

    public final BillingClient getBillingClient() {
        return this.billingClient;
    }
}
