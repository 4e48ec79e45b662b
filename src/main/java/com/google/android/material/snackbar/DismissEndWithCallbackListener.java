/*
 * Animator listener that calls onViewHidden on the held snackbar, with the event code fixed at
 * construction, when its animation ends. The other animation events use AnimatorListenerAdapter's
 * empty defaults.
 */
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class DismissEndWithCallbackListener extends AnimatorListenerAdapter {
    public final int callbackEvent;
    public final BaseTransientBottomBar<?> snackbar;

    public DismissEndWithCallbackListener(BaseTransientBottomBar<?> snackbar, int callbackEvent) {
        this.snackbar = snackbar;
        this.callbackEvent = callbackEvent;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        snackbar.onViewHidden(callbackEvent);
    }
}
