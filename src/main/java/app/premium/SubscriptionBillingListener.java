/*
 * Fills the active-plan screen once billing setup succeeds. It takes the first subscription, or
 * else the first in-app purchase, and stores its first SKU in the fragment. It then picks a
 * display name and posts a SubscriptionRowUpdater through runOnUiThread, because the updater
 * changes views. Finally it logs the purchase under "sub" or "in-app". When neither query returns
 * a purchase, nothing is changed or logged.
 */
package app.premium;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class SubscriptionBillingListener implements BillingClientStateListener {
    public final ActiveGoldFragment fragment;

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            String tag, message;
            Log.i("", "Billing client loaded");
            ActiveGoldFragment fragment = this.fragment;
            int zero = ActiveGoldFragment.ZERO;
            Purchase.PurchasesResult subscriptions = fragment.getBillingClient().queryPurchases("subs");
            List<Purchase> subscriptionList = subscriptions.a;
            if (subscriptionList != null && !subscriptionList.isEmpty()) {
                Purchase activeSubscription = subscriptions.a.get(0);
                fragment.sku = activeSubscription.getSkus().get(0);
                List<String> skus = activeSubscription.getSkus();
                // The last SKU of the purchase tells monthly from yearly plans
                String name;
                // Only an exact match on the monthly id shows "Monthly subscription". For example,
                // if the last SKU is "neo_vault.monthly.premium_subscription", the row reads
                // Monthly; any other last SKU falls through to "Yearly subscription".
                if ("neo_vault.monthly.premium_subscription".equals(skus.get(activeSubscription.getSkus().size() - 1))) {
                    name = "Monthly subscription";
                } else {
                    name = "Yearly subscription";
                }

                // Passing false keeps the manage-subscriptions card visible for a recurring plan.
                fragment.requireActivity().runOnUiThread(new SubscriptionRowUpdater(false, fragment, name, activeSubscription));
                message = subscriptions.a.get(0).toString();
                tag = "sub";
            } else {
                Purchase.PurchasesResult inApp = fragment.getBillingClient().queryPurchases("inapp");
                List<Purchase> inAppList = inApp.a;
                if (inAppList == null || inAppList.isEmpty()) {
                    // Returns early, before the log call, so a user with no purchases produces no
                    // purchase log line.
                    return;
                }

                Purchase lifetime = inApp.a.get(0);
                fragment.sku = lifetime.getSkus().get(0);
                // Passing true hides the manage card, since a lifetime purchase is shown without
                // it.
                fragment.requireActivity().runOnUiThread(new SubscriptionRowUpdater(true, fragment, "Lifetime subscription", lifetime));
                message = lifetime.toString();
                tag = "in-app";
            }
            Log.i(tag, message);
        }
    }

    public SubscriptionBillingListener(ActiveGoldFragment fragment) {
        this.fragment = fragment;
    }
}
