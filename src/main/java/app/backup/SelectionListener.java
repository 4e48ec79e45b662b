package app.backup;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.collection.ui.SelectionModeController;
import app.premium.GoldFragment;

import java.util.List;

/**
 * target is a CollectionActivity when this listens to its selection mode, or a GoldFragment when
 * it receives the subscription details, which it stores by product id.
 */
public final class SelectionListener implements SelectionModeController.SelectionModeListener, SkuDetailsResponseListener {
    public final Object target;

    public SelectionListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            return;
        }
        GoldFragment goldFragment = (GoldFragment) target;
        for (SkuDetails details : skuDetailsList) {
            if ("neo_vault.monthly.premium_subscription".equals(details.getSku())) {
                goldFragment.setMonthlyDetails(details);
            } else if ("neo_vault.yearly.premium_subscription".equals(details.getSku())) {
                goldFragment.setYearlyDetails(details);
            }
        }
    }
}
