/*
 * Closes the app's task whenever the whole process goes to the background, unless a static flag
 * asks to skip one stop. Each activity built on it applies the saved theme in onCreate and then
 * registers itself with the process lifecycle, so every live instance gets the process-wide start
 * and stop events. A start event clears the flag again.
 */
package com.draretec.neoVault;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class BaseActivity extends AppCompatActivity implements LifecycleObserver {

    /**
     * While true, a process stop leaves the task alone; the next process start resets it to false,
     * so one setting covers at most one trip to the background.
     */
    public static boolean ignoreStop = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackgrounded() {
        if (!ignoreStop) {
            try {
                SharedPreferences pref = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                pref.edit();
                // Defaults to true, so when no choice is saved the task is also removed from the
                // recent-apps list instead of only finishing its activities.
                boolean removeFromRecent = pref.getBoolean("RemoveFromRecent", true);
                if (removeFromRecent) {
                    finishAndRemoveTask();
                } else {
                    finishAffinity();
                }
            }catch (Exception e) {
                // closing the task is best effort
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForegrounded() {
        ignoreStop = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        int currentTheme;
        // The stored value is a style resource id, for example the one FirstOpenActivity writes;
        // -1 is what comes back when nothing has been saved.
        currentTheme = sharedPreferences.getInt("Theme", -1);
        setTheme(currentTheme);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

}
