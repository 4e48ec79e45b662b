package app.collection.ui;

import android.view.View;

import com.draretec.neoVault.home.collection.CollectionActivity;

import app.player.FileInfoDialog;
import app.premium.GoldFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Confirm-button handler chosen by kind. Kind 0 starts RestoreSelectedTask for the collection
 * screen on GlobalScope, kind 1 closes a file info dialog, and any other kind starts the lifetime
 * purchase flow in GoldFragment. target must have the type its kind expects, or the cast throws on
 * click.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ConfirmClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CollectionActivity collectionActivity = (CollectionActivity) target;
                // GlobalScope ties the restore to no lifecycle, so it keeps running after the
                // activity closes. The null continuation is the normal value for a new coroutine
                // body.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreSelectedTask(collectionActivity, null));
                return;
            case 1:
                FileInfoDialog fileInfoDialog = (FileInfoDialog) target;
                fileInfoDialog.getDialog().dismiss();
                return;
            default:
                GoldFragment goldFragment = (GoldFragment) target;
                goldFragment.launchBillingFlow(goldFragment.getLifetimeDetails());
                return;
        }
    }
}
