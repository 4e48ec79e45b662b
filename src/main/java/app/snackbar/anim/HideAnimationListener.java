package app.snackbar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades out the snackbar's message and visible action as the hide animation starts, then reports
 * the view hidden with the stored event when it ends.
 */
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
        BaseTransientBottomBar<?> baseTransientBottomBar = snackbar;
        // The content callback must be a SnackbarContentLayout, or this cast throws.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) baseTransientBottomBar.contentViewCallback;
        // fade out the message, and the action when it is visible
        contentLayout.messageView.setAlpha(1.0F);
        ViewPropertyAnimator messageAnimator = contentLayout.messageView.animate().alpha(0.0F);
        long duration = 180;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        // No delay, so the fade starts at once and ends 180 ms in.
        long delay = 0;
        timedAnimator.setStartDelay(delay).start();
        // 0 is View.VISIBLE. A hidden or gone action view is not faded.
        if (contentLayout.actionView.getVisibility() == 0) {
            contentLayout.actionView.setAlpha(1.0F);
            contentLayout.actionView.animate().alpha(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
