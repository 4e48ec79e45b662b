/*
 * Checks what MainActivity does on each open, based on the count it keeps under NumberOfOpens in
 * PhotoVaultSharedPref: a backup reminder, a gold reminder and a review request, plus the drawer's
 * screen, mail, share and rate actions. openWithCount writes a count, opens the screen, checks
 * that the count went up by one and returns any dialog still showing. PurchaseState and
 * BaseActivity.ignoreStop are static, so tearDown resets both after each test.
 */
package com.draretec.neoVault.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.backupRestore.GoogleDriveActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;
import com.draretec.neoVault.navigationItems.gold.GoldActivity;
import com.draretec.neoVault.navigationItems.howItWorks.HowItWorksActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.premium.PurchaseState;

/** Reminders on the stored open count and the drawer items of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same preferences file the screen reads, so counts written here are the ones it sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Registers the lifecycle-process provider under the app's authority before any
        // MainActivity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.draretec.neoVault.lifecycle-process");
    }

    @After
    public void tearDown() {
        PurchaseState.purchased = false;
        BaseActivity.ignoreStop = false;
    }

    /** Opens the main screen with the given stored count and returns the dialog it shows, if any. */
    private Dialog openWithCount(int stored) {
        // commit writes synchronously, so the value is stored before the screen reads it.
        prefs.edit().putInt("NumberOfOpens", stored).commit();
        // Cleared so the dialog and the log lines checked afterward come from this open only.
        ShadowDialog.reset();
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(stored + 1, prefs.getInt("NumberOfOpens", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as no dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void backupReminderOnThirdOpen() {
        // Opens go 0, 1, 2. The first open stores 0 and shows nothing, stored 0 becomes 1 with no
        // dialog, and on the third open stored 1 becomes 2 and shows the backup reminder.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, prefs.getInt("NumberOfOpens", -1));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(openWithCount(0));
        Dialog dialog = openWithCount(1);
        // The backup reminder has no text view, which tells it apart from the gold reminder.
        assertNull(dialog.findViewById(R.id.text));
        dialog.findViewById(R.id.enable).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(GoogleDriveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The same reminder again, this time dismissed through cancel.
        dialog = openWithCount(1);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goldReminderOnFifthAndEveryTenthUnlessPurchased() {
        // Values are the stored counts before the raise: 5 and 20 bring the gold text, 15 brings
        // nothing, and 10 brings nothing once gold is purchased.
        assertNotNull(openWithCount(5).findViewById(R.id.text));
        assertNotNull(openWithCount(20).findViewById(R.id.text));
        assertNull(openWithCount(15));
        PurchaseState.purchased = true;
        assertNull(openWithCount(10));
    }

    /** Without a store the review library only logs its request. */
    @Test
    public void reviewRequestOnSeventhAndEverySixteenth() {
        // Stored 7 and 32 must log the review request under the PlayCore tag; 8 and 0 must not.
        for (int count : new int[] {7, 32, 8, 0}) {
            openWithCount(count);
            assertEquals(count == 7 || count == 32, ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(l -> l.msg.contains("requestInAppReview")));
        }
    }

    /**
     * Runs the drawer item through its menu as a tap would, and returns the activity it started,
     * or null if none.
     */
    private Intent select(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenScreensMailAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.nav_backup_restore, R.id.nav_settings, R.id.nav_gold, R.id.nav_how_it_works};
        Class<?>[] screens = {GoogleDriveActivity.class, SettingsActivity.class, GoldActivity.class, HowItWorksActivity.class};
        // Items and screens are paired by index.
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), select(activity, items[i]).getComponent().getClassName());
        }

        // Support wraps its intent, so the inner mail intent is read from EXTRA_INTENT.
        Intent mail = select(activity, R.id.nav_support).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        // Events are cleared first, so index 0 is the share event.
        analytics.getEvents().clear();
        Intent share = select(activity, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("share", analytics.getEvents().get(0).getFirst());
        assertEquals("appShare", analytics.getEvents().get(0).getSecond().getString("item_id"));
        // The shared text ends with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    /** checkActivities resolves intents through Robolectric's package manager, which needs Guava 33 on the class path. */
    @Test
    public void rateOpensTheStoreElseTheWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With activity checking on, starting an intent that nothing resolves fails, so the first
        // rate tap starts nothing and shows the Error toast.
        shadowOf(app).checkActivities(true);
        assertNull(select(activity, R.id.nav_rate_us));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The web page is registered first, then the market scheme. Once both resolve, the market
        // URI is the one asserted, so it is preferred over the web page.
        for (String store : new String[] {"https://play.google.com/store/apps/", "market://"}) {
            Uri page = Uri.parse(store + "details?id=" + app.getPackageName());
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
            assertEquals(page, select(activity, R.id.nav_rate_us).getData());
            // Set whenever the store or web page is opened; tearDown clears it for later tests.
            assertTrue(BaseActivity.ignoreStop);
        }
    }

}
