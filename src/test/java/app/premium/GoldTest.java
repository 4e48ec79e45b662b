/*
 * Tests the purchase check at launch, the gold screen's subscription cards against the billing
 * test purchases, and the dialogs that lead to the gold screen. Purchase state lives in static
 * fields and in BillingClient test data, so every test is followed by a reset, and launch checks
 * and fragment reads idle the main looper first.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.draretec.neoVault.R;
import com.draretec.neoVault.SplashScreen;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.home.MainActivity;
import com.draretec.neoVault.navigationItems.gold.GoldActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import premium.dialog.GoldFilesDialog;

/** The launch check, the gold screen's purchases against the unpaid billing stand-in, the gold dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {
    // Mar 05, 2023, noon UTC
    private static final long TIME = 1678017600000L;

    /**
     * Static purchase flags and test purchases outlive a test, so they are cleared after each one.
     */
    @After
    public void reset() {
        BillingClient.resetTestPurchases();
        PurchaseState.purchased = false;
        PurchaseState.checking = false;
    }

    private static void launchCheck() {
        // Cleared first, so the assertion after the splash screen reflects only what this check
        // found.
        PurchaseState.purchased = false;
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FragmentActivity gold) {
        // Fragment transactions and billing callbacks are posted, so the looper is drained before
        // the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return gold.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidByDefaultAndEveryPurchaseEndsCancelled() {
        launchCheck();
        assertFalse(PurchaseState.purchased);
        FragmentActivity gold = (FragmentActivity) TestSupport.openFromDrawer(R.id.nav_gold);
        assertTrue(shown(gold) instanceof GoldFragment);
        // With no test purchase set, each card must show the cancel toast and leave the plain gold
        // fragment in place.
        for (int card : new int[] {R.id.monthlyGoldSubscription, R.id.yearlyGoldSubscription, R.id.lifetimeGoldSubscription}) {
            ShadowToast.reset();
            gold.findViewById(card).performClick();
            assertTrue(shown(gold) instanceof GoldFragment);
            assertEquals("Billing cancelled", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(PurchaseState.purchased);
    }

    @Test
    public void subscriptionIsAcknowledgedShownAndFoundAtLaunch() {
        // The order id and time shape every later text check, and a later launch check must find
        // this purchase.
        BillingClient.setTestPurchase("GPA.1234-5678", TIME);
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        shown(gold);
        gold.findViewById(R.id.yearlyGoldSubscription).performClick();
        assertTrue(shown(gold) instanceof ActiveGoldFragment);
        assertEquals("Yearly subscription", text(gold, R.id.subscription));
        assertEquals("GPA.1234-5678", text(gold, R.id.orderID));
        assertEquals("Mar 05, 2023", text(gold, R.id.date));

        gold.findViewById(R.id.manageSubscriptions).performClick();
        String store = shadowOf(gold).getNextStartedActivity().getDataString();
        // Manage opens an outside activity whose data must name the yearly product.
        assertTrue(store, store.contains("sku=neo_vault.yearly.premium_subscription"));

        launchCheck();
        assertTrue(PurchaseState.purchased);
    }

    @Test
    public void lifetimePurchaseIsFoundAtLaunchAndShownWithoutManage() {
        BillingClient.setTestPurchase("GPA.9", TIME);
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        shown(gold);
        gold.findViewById(R.id.lifetimeGoldSubscription).performClick();
        shown(gold);

        launchCheck();
        assertTrue(PurchaseState.purchased);
        gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        assertTrue(shown(gold) instanceof ActiveGoldFragment);
        assertEquals("Lifetime subscription", text(gold, R.id.subscription));
        // A lifetime purchase is shown, but its manage button is hidden.
        assertEquals(View.GONE, gold.findViewById(R.id.manageSubscriptions).getVisibility());
    }

    @Test
    public void goldDialogsOpenTheGoldScreen() {
        // The stored open count makes MainActivity show its gold dialog on setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoVaultSharedPref", 0).edit()
                .putInt("NumberOfOpens", 5).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.enable).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(GoldActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The files dialog's enable button must start the gold screen directly.
        new GoldFilesDialog(main, true).getDialogView().findViewById(R.id.enable).performClick();
        assertEquals(GoldActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
