/*
 * Connection callback for a GoldFragment. When setup ends with field a equal to 0, it runs the
 * subscription query and then the lifetime query. Disconnects are ignored. An exception from
 * either query is swallowed, so a failing subscription query also skips the lifetime query.
 */
package app.premium;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingRetryListener implements BillingClientStateListener {
    public final GoldFragment goldFragment;

    @Override
    public void onBillingServiceDisconnected() {
    }

    public BillingRetryListener(GoldFragment goldFragment) {
        this.goldFragment = goldFragment;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            try {
                GoldFragment.querySubscriptions(this.goldFragment);
                GoldFragment.queryLifetime(this.goldFragment);
            } catch (Exception e) {
                // Query failures are ignored.
            }
        }
    }
}
