/*
 * Handles the billing library's product-details response. Only response code 0 (OK) with a
 * non-null, non-empty list stores the first SkuDetails on the GoldFragment. An error or an empty
 * result leaves the fragment unchanged.
 */
package skus;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.premium.GoldFragment;

import java.util.List;

/**
 * Stores the lifetime product's details on the gold screen for the lifetime purchase card.
 */
public final class LifetimeListener implements SkuDetailsResponseListener {
    public final GoldFragment goldFragment;

    public LifetimeListener(GoldFragment goldFragment) {
        this.goldFragment = goldFragment;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            goldFragment.setLifetimeDetails(skuDetailsList.get(0));
        }
    }
}
