/*
 * Drives a Snackbar's show and hide callbacks by calling its animation listeners directly, with a
 * null animator, instead of running animations. A recording callback collects each event as a
 * string, and one final comparison checks both the order and the dismiss event codes passed in.
 */
package com.google.android.material.snackbar;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The animation listeners fade the message in and report a real Snackbar shown, then hidden with their event. */
@RunWith(RobolectricTestRunner.class)
public class SnackbarListenersTest {
    @Test
    public void listenersDriveShownAndHiddenCallbacks() {
        // Snackbar.make needs a parent view group and a Material Components theme on its context.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents));
        Snackbar snackbar = Snackbar.make(parent, "Moved to trash", Snackbar.LENGTH_SHORT);
        List<String> events = new ArrayList<>();
        snackbar.addCallback(new Snackbar.Callback() {
            @Override public void onShown(Snackbar sb) { events.add("shown"); }
            @Override public void onDismissed(Snackbar sb, int event) { events.add("hidden " + event); }
        });
        new ShowAnimationListener(snackbar).onAnimationStart(null);
        // The message, held in the first child of the Snackbar's view, is fully transparent once
        // the show animation starts.
        assertEquals(0f, ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().getAlpha(), 0f);
        new ShowAnimationListener(snackbar).onAnimationEnd(null);
        // This listener also reports shown, which gives the second entry.
        new DismissEndListener(snackbar).onAnimationEnd(null);
        new HideAnimationListener(snackbar, 1).onAnimationEnd(null);
        new DismissEndWithCallbackListener(snackbar, 2).onAnimationEnd(null);
        assertEquals(Arrays.asList("shown", "shown", "hidden 1", "hidden 2"), events);
    }
}
