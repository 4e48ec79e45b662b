/*
 * Robolectric tests that click controls on SettingsActivity and check the effect in the next
 * screen built. They cover the theme a new activity resolves, what back does in MainActivity,
 * whether the lock screen adds the biometric prompt, the unlock-then-change-lock route, and the
 * how-it-works list. Each settings() call builds a fresh SettingsActivity, and the only link
 * between a click and its effect is what the click writes to SharedPreferences. Tests seed those
 * same files, for example FirstOpen false so that the lock screen unlocks instead of creating a
 * code.
 */
package com.draretec.neoVault.navigationItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.home.MainActivity;
import com.draretec.neoVault.navigationItems.howItWorks.HowItWorksActivity;
import com.draretec.neoVault.security.ChangeLockActivity;
import com.draretec.neoVault.security.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen's themes, switches and change-lock route; how it works. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static LockScreenActivity lockScreen(Intent intent) {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        // Idling lets the fragments the lock screen adds attach before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    @Test
    public void eachThemeButtonIsAppliedByTheNextActivity() {
        // Each row is a theme button id and the backgroundColor it should resolve to, as ARGB.
        int[][] themes = {{R.id.grayTheme, 0xFF424242}, {R.id.pinkTheme, 0xFFFCE4EC}, {R.id.lightTheme, 0xFFFAFAFA},
                {R.id.darkTheme, 0xFF121212}, {R.id.maroonTheme, 0xFF4A0E1A}, {R.id.navyBlueTheme, 0xFF0D1B3E},
                {R.id.oliveGreenTheme, 0xFF33401A}, {R.id.mintTheme, 0xFFE0F2F1}, {R.id.yellowTheme, 0xFFFFF9C4},
                {R.id.babyBlueTheme, 0xFFE1F5FE}};
        for (int[] theme : themes) {
            // The click only stores the theme, so the check is made on a newly created
            // HowItWorksActivity, which picks the theme up when it is built.
            settings().findViewById(theme[0]).performClick();
            TypedValue background = new TypedValue();
            Robolectric.buildActivity(HowItWorksActivity.class).setup().get().getTheme()
                    .resolveAttribute(R.attr.backgroundColor, background, true);
            // Comparing hex strings makes a failure show readable colours.
            assertEquals(Integer.toHexString(theme[1]), Integer.toHexString(background.data));
        }
    }

    /** Back in MainActivity with a page on its back stack: true when it closes the app instead of going back. */
    private static boolean backClosesMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty fragment with a back-stack entry gives back something to pop; idling commits it
        // before back is pressed.
        main.getSupportFragmentManager().beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // If back pops the entry, the activity stays; if it finishes instead, this returns true.
        return main.isFinishing();
    }

    @Test
    public void recentsSettingDecidesWhatBackDoesInMain() {
        // With the default setting, back closes MainActivity even with a page on the stack.
        assertTrue(backClosesMain());
        // One click on the removeFromRecent control in settings, opened from the drawer, changes
        // back so it pops the page.
        TestSupport.openFromDrawer(R.id.nav_settings).findViewById(R.id.removeFromRecent).performClick();
        assertFalse(backClosesMain());
    }

    @Test
    public void fingerprintSettingDecidesWhetherTheLockScreenPrompts() {
        prefs("PhotoVaultSharedPref").edit().putBoolean("FirstOpen", false).commit();
        // The tag under which the biometric library adds its fragment; its presence means the
        // prompt was started.
        String prompt = "androidx.biometric.BiometricFragment";
        assertNotNull(lockScreen(new Intent()).getSupportFragmentManager().findFragmentByTag(prompt));

        settings().findViewById(R.id.fingerprint).performClick();
        // With no Fingerprint preference stored the prompt appears; one click on the fingerprint
        // control stops the next lock screen from adding it.
        assertNull(lockScreen(new Intent()).getSupportFragmentManager().findFragmentByTag(prompt));
    }

    @Test
    public void changeLockLeadsThroughUnlockToChangeLock() {
        // Fingerprint false keeps the biometric prompt from covering the pad.
        prefs("PhotoVaultSharedPref").edit().putBoolean("FirstOpen", false).putBoolean("Fingerprint", false).commit();
        // The code is stored in the same encoded form the pad compares against.
        prefs("settings_pref").edit().putString("code", pinlock.PinCodeFragment.encode("1234")).commit();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.changeLock).performClick();
        LockScreenActivity lock = lockScreen(shadowOf(settings).getNextStartedActivity());
        pinlock.PinCodeFragment pad = (pinlock.PinCodeFragment) lock.getSupportFragmentManager().findFragmentById(R.id.container);
        "1234".chars().forEach(c -> pad.press(String.valueOf((char) c)));

        Intent next = shadowOf(lock).getNextStartedActivity();
        // The right code leads to ChangeLockActivity rather than MainActivity.
        assertEquals(ChangeLockActivity.class.getName(), next.getComponent().getClassName());
        ChangeLockActivity change = Robolectric.buildActivity(ChangeLockActivity.class, next).setup().get();
        // Idling attaches the pad fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pinlock.PinCodeFragment newPad = (pinlock.PinCodeFragment) change.getSupportFragmentManager().findFragmentById(R.id.container);
        "56785678".chars().forEach(c -> newPad.press(String.valueOf((char) c)));
        // Eight digits are the new code 5678 and its confirmation; the stored value is the encoded
        // 5678.
        assertEquals(pinlock.PinCodeFragment.encode("5678"), prefs("settings_pref").getString("code", null));
    }

    @Test
    public void howItWorksListsItsQuestionsAndAnswers() {
        Activity how = TestSupport.openFromDrawer(R.id.nav_how_it_works);
        // Idling lets the adapter bind its first row before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = how.findViewById(R.id.recycler);
        String[] questions = how.getResources().getStringArray(R.array.how_it_works_questions);
        // One row for each question in the string array, each with the answer at the same index.
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals(questions[0], ((TextView) list.getChildAt(0).findViewById(R.id.question)).getText().toString());
        assertEquals(how.getResources().getStringArray(R.array.how_it_works_answers)[0],
                ((TextView) list.getChildAt(0).findViewById(R.id.answer)).getText().toString());
    }
}
