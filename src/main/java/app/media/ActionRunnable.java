/*
 * Runs one of two actions chosen by kind against target. Kind 0 clears a PurchaseManager's ready
 * flag and resets its state flags; any other kind shows a "Billing cancelled" toast from a
 * GoldFragment's activity.
 */
package app.media;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.premium.GoldFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final int kind;

    @Override
    public void run() {
        switch (kind) {
            default: {
                // Any kind other than 0 casts target to GoldFragment, so pairing such a kind with
                // another target type throws ClassCastException here.
                Fragment tmp = (GoldFragment) target;
                int i = GoldFragment.NO_RESULT;
                Intrinsics.checkNotNullParameter((Fragment) tmp, "this$0");
                Toast.makeText(((Fragment) tmp).requireActivity(), "Billing cancelled", Toast.LENGTH_SHORT).show();
                return;
            }
            case 0: {
                PurchaseManager o = (PurchaseManager) target;
                // The manager lock is taken before the state lock, and both are held while every
                // flag is set to false and dirty is set to true.
                synchronized (o) {
                    o.ready = false;
                    PurchaseManager.PurchaseState purchaseState = o.state;
                    synchronized (purchaseState) {
                        Arrays.fill(purchaseState.flags, false);
                        purchaseState.dirty = true;
                    }
                    return;
                }
            }
        }
    }

    public final Object target;

    public ActionRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
