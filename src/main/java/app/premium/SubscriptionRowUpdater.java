/*
 * Runnable that writes one purchase into the fragment's plan card. It sets the plan name, the
 * "orderId" value and the formatted "purchaseTime". The manage card is hidden first when
 * requested. It works on views, so callers post it to the UI thread.
 */
package app.premium;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.Purchase;
import com.draretec.neoVault.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SubscriptionRowUpdater implements Runnable {
    /**
     * True for lifetime purchases, where the manage-subscriptions card is removed with GONE rather
     * than just hidden.
     */
    public final boolean hideManage;
    public final ActiveGoldFragment fragment;
    public final String subscriptionName;
    public final Purchase purchase;

    @Override
    public final void run() {
        boolean hideManage = this.hideManage;
        ActiveGoldFragment fragment = this.fragment;
        String subscriptionName = this.subscriptionName;
        Purchase purchase = this.purchase;
        int zero = ActiveGoldFragment.ZERO;
        if (hideManage) {
            ((CardView) fragment.findViewCached(R.id.manageSubscriptions)).setVisibility(View.GONE);
        }

        ((TextView) fragment.findViewCached(R.id.subscription)).setText(subscriptionName);
        ((TextView) fragment.findViewCached(R.id.orderID)).setText(purchase.c.optString("orderId"));
        TextView dateView = (TextView) fragment.findViewCached(R.id.date);
        // The time is read as milliseconds, as Date expects.
        long purchaseTime = purchase.c.optLong("purchaseTime");
        Date date = new Date(purchaseTime);
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        // The pattern yields a three-letter month, a two-digit day and a four-digit year, in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        String formatted = format.format(date);
        dateView.setText(formatted);
    }

    public SubscriptionRowUpdater(boolean hideManage, ActiveGoldFragment fragment, String subscriptionName, Purchase purchase) {
        this.hideManage = hideManage;
        this.fragment = fragment;
        this.subscriptionName = subscriptionName;
        this.purchase = purchase;
    }
}
