/*
 * Animator listener for hiding a snackbar. At start it fades the message text to transparent over
 * 180 ms with no delay, and the action too when it is visible. At end it reports the snackbar
 * hidden with the event code given at construction.
 */
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class HideAnimationListener extends AnimatorListenerAdapter {
    public final int callbackEvent;

    public final BaseTransientBottomBar<?> snackbar;

    public HideAnimationListener(BaseTransientBottomBar<?> snackbar, int callbackEvent) {
        this.snackbar = snackbar;
        this.callbackEvent = callbackEvent;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        snackbar.onViewHidden(callbackEvent);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Assumes the snackbar view's first child is a SnackbarContentLayout; any other child
        // makes the cast throw.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        // fade out the message, and the action when it is visible
        contentLayout.getMessageView().setAlpha(1.0F);
        ViewPropertyAnimator messageAnimator = contentLayout.getMessageView().animate().alpha(0.0F);
        // This is the same 180 ms as in ShowAnimationListener, but with a zero delay the fade
        // begins at once.
        long duration = 180;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        long delay = 0;
        timedAnimator.setStartDelay(delay).start();
        // An action that is not VISIBLE keeps its alpha untouched.
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(1.0F);
            contentLayout.getActionView().animate().alpha(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
