/*
 * Animator listener for showing a snackbar. At start it fades the message from transparent to
 * opaque, and the action too when it is visible; at end it calls onViewShown.
 */
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class ShowAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar<?> snackbar;

    public ShowAnimationListener(BaseTransientBottomBar<?> snackbar) {
        this.snackbar = snackbar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        snackbar.onViewShown();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // The first child of the snackbar view must be a SnackbarContentLayout, or the cast
        // throws.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        // fade in the message, and the action when it is visible
        contentLayout.getMessageView().setAlpha(0.0F);
        // Alpha is forced to 0 first, so the fade always starts from transparent.
        ViewPropertyAnimator messageAnimator = contentLayout.getMessageView().animate().alpha(1.0F);
        long duration = 180;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        // With a 70 ms delay and a 180 ms duration, the content finishes fading in 250 ms after
        // the animation starts.
        long delay = 70;
        timedAnimator.setStartDelay(delay).start();
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(0.0F);
            contentLayout.getActionView().animate().alpha(1.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
