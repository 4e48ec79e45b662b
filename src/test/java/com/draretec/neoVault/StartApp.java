/*
 * Runs the app from SplashScreen as a device would and prints, for each screen in turn, its class
 * name, its visible non-empty texts and a dialog it owns. It then follows the next activity the
 * screen started. It stops after ten screens, when no activity is started, or when the intent
 * leaves the app's package.
 */
package com.draretec.neoVault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches SplashScreen under Robolectric as Android would, follows each activity the app starts
 * and prints each screen's class and visible texts. With -DfirstOpen=false the first open is stored as done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // as at a process start on a device: the manifest's providers, then the stand-in drive server
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.draretec.neoVault.lifecycle-process");
        // The drive server is started before any screen, so screens that reach it find it running.
        drive.LocalDriveServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if ("false".equals(System.getProperty("firstOpen"))) {
            app.getSharedPreferences("PhotoVaultSharedPref", 0).edit().putBoolean("FirstOpen", false).commit();
        }
        Intent intent = new Intent(app, SplashScreen.class);
        // The cap of ten screens ends a chain of screens that keep starting one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog is global, so a dialog from an earlier screen is skipped unless this
            // activity owns it and it is still showing.
            if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                System.out.println("   (dialog)");
                print(dialog.getWindow().getDecorView());
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, or one for another package, cannot be built as an
            // activity here, so the walk ends.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("== leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void print(View view) {
        // isShown also needs every ancestor visible, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
