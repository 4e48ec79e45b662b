/*
 * Shows the user's current premium plan. onViewCreated creates a billing client with this fragment
 * as its purchase listener and starts the connection with a SubscriptionBillingListener. That
 * listener queries the purchases and posts a SubscriptionRowUpdater, which fills this fragment's
 * views through findViewCached. View lookups are kept in viewCache for as long as the view exists.
 */
package app.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.backup.BackupDialogCancelListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.draretec.neoVault.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ActiveGoldFragment extends Fragment implements PurchasesUpdatedListener {
    public static final int ZERO;
    public View rootView;
    public BillingClient billingClient;
    /**
     * Holds a placeholder until SubscriptionBillingListener replaces it with the first SKU of the
     * purchase it finds.
     */
    public String sku = "mySku";
    /**
     * Maps a view id to the view found for it in the current layout, so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        ZERO = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_active_gold, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they must be dropped before a new
        // layout is inflated and looked up.
        viewCache.clear();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchase updates are not handled on this screen.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.requireActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client must be assigned before startConnection, because the listener reads it back
        // through getBillingClient once setup finishes.
        billingClient = new BillingClientImpl(null, true, activity, this);
        getBillingClient().startConnection(new SubscriptionBillingListener(this));
        ((CardView) findViewCached(R.id.manageSubscriptions)).setOnClickListener(new BackupDialogCancelListener(this, 2));
    }

    /**
     * Returns the cached view, or else searches getView() and caches a hit; it gives null when
     * there is no root yet or the id is absent, and misses are not cached, so a later call tries
     * again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final BillingClient getBillingClient() {
        return this.billingClient;
    }
}
