/*
 * Once billing setup succeeds, decides whether the user owns premium and records the answer in the
 * shared PurchaseState.purchased flag. It looks at "subs" purchases first and only falls back to
 * "inapp" when no subscription is returned. In either case only the first purchase is examined,
 * and the flag is only ever set to TRUE, never cleared.
 */
package app.premium;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class GoldPurchaseChecker implements BillingClientStateListener {
    public final GoldBillingManager manager;

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            Purchase.PurchasesResult subscriptions = this.manager.getBillingClient().queryPurchases("subs");
            List<Purchase> subscriptionList = subscriptions.a;
            // A non-empty subscription list ends the check here, even if its first purchase fails
            // the test below; in-app purchases are then not consulted.
            if (subscriptionList != null && !subscriptionList.isEmpty()) {
                Purchase subscription = subscriptions.a.get(0);
                // A purchase without an "acknowledged" entry counts as unacknowledged and does not
                // set the flag.
                boolean notAcknowledged = !subscription.c.optBoolean("acknowledged", false);
                if (!notAcknowledged && subscription.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PurchaseState.purchased = Boolean.TRUE;
                }
            } else {
                Purchase.PurchasesResult inApp = this.manager.getBillingClient().queryPurchases("inapp");
                List<Purchase> inAppList = inApp.a;
                if (inAppList == null || inAppList.isEmpty()) {
                    // This line is reached only when both queries returned nothing.
                    Log.i("Gold", "not purchased");
                    return;
                }

                Purchase lifetime = inApp.a.get(0);
                boolean notAcknowledged = !lifetime.c.optBoolean("acknowledged", false);
                if (!notAcknowledged && lifetime.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PurchaseState.purchased = Boolean.TRUE;
                }
            }
        }
    }

    public GoldPurchaseChecker(GoldBillingManager manager) {
        this.manager = manager;
    }
}
