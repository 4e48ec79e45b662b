/*
 * Animator listener that calls onViewShown on the snackbar it holds when its animation ends.
 * Animation start and the other events are left to AnimatorListenerAdapter's empty defaults.
 */
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class DismissEndListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar<?> snackbar;

    public DismissEndListener(BaseTransientBottomBar<?> snackbar) {
        this.snackbar = snackbar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        snackbar.onViewShown();
    }
}
