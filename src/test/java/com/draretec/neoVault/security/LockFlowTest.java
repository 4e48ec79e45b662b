/*
 * Robolectric tests that walk the lock flow from SplashScreen: the first-open screen, creating and
 * confirming a code, picking a security question, unlocking by code or fingerprint, the
 * forgot-code route, changing the code and going to the background. reset runs before and after
 * every test. installed() seeds what a finished first open leaves, so most tests start at the
 * unlock screen. start asserts that each intent targets the expected screen before building it, so
 * every step also checks the routing. Codes are typed by pressing digits one at a time on the pad
 * fragment the screen hosts.
 */
package com.draretec.neoVault.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.premium.PurchaseState;
import app.security.Secrets;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.FirstOpenActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.SplashScreen;
import com.draretec.neoVault.TestSupport;
import com.draretec.neoVault.database.DatabaseClass;
import com.draretec.neoVault.home.MainActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/** First open, code creation, question, unlock, change lock, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class LockFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The encoded form that is stored and compared; the fresh-install test also expects it as
     * Secrets.password.
     */
    private final String code1234 = pinlock.PinCodeFragment.encode("1234");

    @Before
    @After
    public void reset() {
        TestSupport.resetApp();
        // checking is a static field, so it is set to FALSE around every test.
        PurchaseState.checking = Boolean.FALSE;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("PhotoVaultSharedPref", 0);
    }

    private String storedCode() {
        return app.getSharedPreferences("settings_pref", 0).getString("code", null);
    }

    /** What a finished first open leaves: code 1234 (no fingerprint here), a SecureTable row, a question. */
    private void installed() {
        // FirstOpen false sends launch to unlock, Fingerprint false keeps the biometric prompt
        // away, and question index 0 is the stored question.
        prefs().edit().putBoolean("FirstOpen", false).putBoolean("Fingerprint", false).putInt("securityQuestion", 0).commit();
        app.getSharedPreferences("settings_pref", 0).edit().putString("code", code1234).commit();
        // The row's key "stored" differs from the code, so the unlock test can tell that the key
        // came from this row.
        DatabaseClass.getDatabase(app).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO SecureTable(`key`, salt) VALUES (?, ?)", new Object[] {"stored", new byte[] {1, 2}});
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns and gives null when none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails the test if the flow routed to another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent launch() {
        return next(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    private static pinlock.PinCodeFragment pad(FragmentActivity activity) {
        // Idling first so the pad fragment is committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (pinlock.PinCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void enter(FragmentActivity activity, String digits) {
        pinlock.PinCodeFragment pad = pad(activity);
        for (char digit : digits.toCharArray()) {
            pad.press(String.valueOf(digit));
        }
    }

    private static void save(SecurityQuestionsActivity questions, int position, String answer) {
        ((Spinner) questions.findViewById(R.id.questionPicker)).setSelection(position);
        // Idling lets the spinner's selection reach the activity before the answer is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) questions.findViewById(R.id.securityAnswer)).setText(answer);
        questions.findViewById(R.id.saveAnswer).performClick();
    }

    private static Button button(View view, String text) {
        // contentEquals compares with the button's CharSequence text directly.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first search through child views; the first match wins and null means none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void freshInstallCreatesTheCodeAndTheQuestionThenOpensMain() {
        // With no preferences stored, launch opens the first-open screen.
        FirstOpenActivity first = start(FirstOpenActivity.class, launch());
        // Reaching the first-open screen has already stored DarkTheme as the theme.
        assertEquals(R.style.DarkTheme, prefs().getInt("Theme", 0));
        first.findViewById(R.id.continueButton).performClick();
        LockScreenActivity lock = start(LockScreenActivity.class, next(first));
        assertEquals("Create pin to continue", ((TextView) lock.findViewById(R.id.header)).getText().toString());

        // Eight digits are 1234 and a mismatched confirmation 1235, so the code is refused and
        // nothing is stored.
        enter(lock, "12341235");
        assertEquals("Code validation error", ShadowToast.getTextOfLatestToast());
        assertNull(storedCode());
        enter(lock, "12341234");
        assertEquals(code1234, storedCode());
        assertFalse(prefs().getBoolean("FirstOpen", true));
        // Creating the code also sets Secrets.password to its encoded form.
        assertEquals(code1234, Secrets.password);
        TestSupport.waitFor(() -> {
            // Polls until SecureTable holds exactly one row, keyed by the encoded code, with the
            // salt now in Secrets.
            try (Cursor row = DatabaseClass.getDatabase(app).query("SELECT `key`, salt FROM SecureTable", null)) {
                return row.moveToFirst() && code1234.equals(row.getString(0))
                        && java.util.Arrays.equals(Secrets.salt, row.getBlob(1)) && row.getCount() == 1;
            }
        });

        SecurityQuestionsActivity questions = start(SecurityQuestionsActivity.class, next(lock));
        save(questions, 0, "Paris");
        assertEquals("Please choose a question", ShadowToast.getTextOfLatestToast());
        // Spinner position 0 is refused and position 2 stores index 1, so the stored index is the
        // position minus one.
        save(questions, 2, "Paris");
        assertEquals(1, prefs().getInt("securityQuestion", -1));
        // The answer is stored in lower case.
        assertEquals("paris", prefs().getString("SecurityAnswer", null));
        start(MainActivity.class, next(questions));
    }

    @Test
    public void unlockRefusesAWrongCodeAndLoadsTheStoredKeyForTheRightOne() {
        installed();
        LockScreenActivity lock = start(LockScreenActivity.class, launch());
        // A wrong code shows a toast and leaves the lock screen open.
        enter(lock, "4321");
        assertEquals("Pin failed", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(MainActivity.class.getName(), next(lock).getComponent().getClassName());
        // The key and salt come from the SecureTable row and arrive later, so this polls for the
        // password.
        TestSupport.waitFor(() -> "stored".equals(Secrets.password));
        assertArrayEquals(new byte[] {1, 2}, Secrets.salt);
    }

    @Test
    public void fingerprintEnabledAtCreationUnlocksTheNextLaunch() {
        start(LockScreenActivity.class, new Intent(app, LockScreenActivity.class));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(prefs().getBoolean("Fingerprint", false));
        // Marks first open done so the next launch goes to unlock.
        prefs().edit().putBoolean("FirstOpen", false).putInt("securityQuestion", 0).commit();

        LockScreenActivity unlock = start(LockScreenActivity.class, launch());
        // A successful biometric check leads to MainActivity with no code typed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(unlock).getComponent().getClassName());
    }

    @Test
    public void forgotPinShowsTheStoredQuestionWhichOnlyItsAnswerInAnyCasePasses() {
        installed();
        prefs().edit().putString("SecurityAnswer", "rex").commit();
        LockScreenActivity lock = start(LockScreenActivity.class, launch());
        // The Forgot button is found by its text inside the pad's view.
        button(pad(lock).getView(), "Forgot").performClick();
        SecurityQuestionsActivity questions = start(SecurityQuestionsActivity.class, next(lock));
        // The spinner starts on the stored question, index 0, which is QUESTIONS[0].
        assertEquals(SecurityQuestionsActivity.Companion.getQUESTIONS().get(0),
                ((Spinner) questions.findViewById(R.id.questionPicker)).getSelectedItem());
        // Position 1 matches stored index 0 under the position minus one rule; an empty answer is
        // refused first.
        save(questions, 1, "");
        assertEquals("Please provide the answer", ShadowToast.getTextOfLatestToast());
        save(questions, 1, "Atlantis");
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        // A wrong answer starts nothing and leaves the stored question and answer unchanged.
        assertNull(next(questions));
        assertEquals(0, prefs().getInt("securityQuestion", -1));
        assertEquals("rex", prefs().getString("SecurityAnswer", null));
        // "REX" passes against the stored "rex", since the match ignores case.
        save(questions, 1, "REX");
        start(MainActivity.class, next(questions));
    }

    @Test
    public void changeLockAsksTheCurrentCodeThenStoresTheNewOne() {
        installed();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.changeLock).performClick();
        LockScreenActivity lock = start(LockScreenActivity.class, next(settings));
        enter(lock, "1234");
        ChangeLockActivity change = start(ChangeLockActivity.class, next(lock));
        // The new code 5678 and its confirmation.
        enter(change, "56785678");
        assertEquals("Pin changed", ShadowToast.getTextOfLatestToast());
        assertEquals(pinlock.PinCodeFragment.encode("5678"), storedCode());
        // Changing the code finishes the screen.
        assertTrue(change.isFinishing());
    }

    /**
     * The process lifecycle is a JVM-wide singleton that other tests leave in any state, so its events are sent
     * here as ProcessLifecycleOwner sends them when the app's last activity starts and stops.
     */
    @Test
    public void goingToTheBackgroundClosesTheTaskUnlessIgnoreStop() {
        installed();
        // Built with no intent, so the default screen state is used.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Resume then stop is the pair of events the process owner sends as the app comes to the
        // foreground and then leaves it.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // With ignoreStop set, the stop leaves the task open.
        BaseActivity.ignoreStop = true;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(lock.isFinishing());

        // The next resume clears ignoreStop, so it covers a single trip out of the app.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertFalse(BaseActivity.ignoreStop);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Without the flag, going to the background finishes the lock screen.
        assertTrue(lock.isFinishing());
    }
}
