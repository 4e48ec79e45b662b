/*
 * One click listener shared by several screens: the action id picks the branch, and target must be
 * the type that branch expects because each branch casts it.
 */
package elnetia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.albums.CreateAlbumDialog;

import com.draretec.neoVault.R;
import com.draretec.neoVault.navigationItems.SettingsActivity;

import fingerprint.FingerprintSetupDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Shared click listener; the action id selects which handler runs against the target object.
 */
public final class ClickActionHandler implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ClickActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = action;
        // Action 0 confirms the picker. With nothing selected it shows a short error toast and
        // finishes the host activity; otherwise it launches ConfirmSelectionJob with the dialog as
        // the coroutine scope.
        if (kind == 0) {
            MediaPickerDialog holder = (MediaPickerDialog) target;
            if (MediaPickerDialog.selectedItems.isEmpty()) {
                Context context = holder.requireContext();
                Toast.makeText(context, context.getString(R.string.uwmediapicker_toast_error_media_select_failed), 0).show();
                holder.requireActivity().finish();
            } else {
                BuildersKt.launch(holder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmSelectionJob(holder, null));
            }
        } else if (kind == 1) {
            CreateAlbumDialog holder = (CreateAlbumDialog) target;
            holder.getDialog().dismiss();
        } else if (kind == 2) {
            AlertDialog holder = (AlertDialog) target;
            holder.dismiss();
        } else if (kind == 3) {
            SettingsActivity holder = (SettingsActivity) target;
            holder.applyTheme(R.style.MintTheme);
        } else {
            FingerprintSetupDialog holder = (FingerprintSetupDialog) target;
            SharedPreferences.Editor editor = holder.context.getSharedPreferences("PhotoVaultSharedPref", 0).edit();
            editor.putBoolean("Fingerprint", true);
            editor.apply();
            holder.dialog.dismiss();
        }
    }
}
