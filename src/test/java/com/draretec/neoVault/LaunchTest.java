/*
 * Tests the launcher's choice of first screen: on a fresh install it starts the first-open screen,
 * and once the FirstOpen preference is false it starts the lock screen.
 */
package com.draretec.neoVault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.draretec.neoVault.security.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the first-open screen on a fresh install, else the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Builds a new SplashScreen each time and returns the intent it started, so a preference
     * changed between calls is seen.
     */
    private Intent launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensFirstOpenThenLockScreen() {
        assertEquals(FirstOpenActivity.class.getName(), launch().getComponent().getClassName());

        // The commit is synchronous, so the second launch reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE)
                .edit().putBoolean("FirstOpen", false).commit();
        assertEquals(LockScreenActivity.class.getName(), launch().getComponent().getClassName());
    }
}
