package app.collection.ui;

import android.app.AlertDialog;
import android.view.View;

import com.draretec.neoVault.home.collection.CollectionActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Delete button of a confirmation dialog. It closes the dialog, then launches DeleteSelectedTask
 * on GlobalScope, so the selected items are removed away from the click and no result comes back
 * here.
 */
public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CollectionActivity activity;

    public DeleteConfirmClickListener(AlertDialog alertDialog, CollectionActivity collectionActivity) {
        this.dialog = alertDialog;
        this.activity = collectionActivity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        CollectionActivity collectionActivity = this.activity;
        // The dialog is closed before the task starts, so it is gone while deletion is still
        // running.
        alertDialog.dismiss();
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteSelectedTask(collectionActivity, null));
    }
}
