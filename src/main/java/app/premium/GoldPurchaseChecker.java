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
        if (billingResult.getResponseCode() == 0) {
            Purchase.PurchasesResult subscriptions = this.manager.getBillingClient().queryPurchases("subs");
            List<Purchase> subscriptionList = subscriptions.getPurchasesList();
            if (subscriptionList != null && !subscriptionList.isEmpty()) {
                Purchase subscription = subscriptions.getPurchasesList().get(0);
                boolean notAcknowledged = !subscription.isAcknowledged();
                if (!notAcknowledged && subscription.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PurchaseState.purchased = Boolean.TRUE;
                }
            } else {
                Purchase.PurchasesResult inApp = this.manager.getBillingClient().queryPurchases("inapp");
                List<Purchase> inAppList = inApp.getPurchasesList();
                if (inAppList == null || inAppList.isEmpty()) {
                    Log.i("Gold", "not purchased");
                    return;
                }

                Purchase lifetime = inApp.getPurchasesList().get(0);
                boolean notAcknowledged = !lifetime.isAcknowledged();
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
