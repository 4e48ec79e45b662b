package app.collection.ui;

import android.content.Intent;
import android.view.View;

import com.draretec.neoVault.R;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.navigationItems.SettingsActivity;
import com.draretec.neoVault.navigationItems.gold.GoldActivity;

import app.premium.GoldDialog;

/**
 * Click handler chosen by kind. Kind 0 runs the collection screen's back handling, kind 1 applies
 * the pink theme in settings, and any other kind opens GoldActivity from a GoldDialog and then
 * closes the dialog. target is an Object cast per kind, so callers must pair each kind with the
 * matching type.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ThemeClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CollectionActivity collectionActivity = (CollectionActivity) target;
                collectionActivity.onBackPressed();
                return;
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.applyTheme(R.style.pinkTheme);
                return;
            default:
                GoldDialog goldDialog = (GoldDialog) target;
                // The activity is started from the dialog's context before the dialog is
                // dismissed.
                goldDialog.getContext().startActivity(new Intent(goldDialog.getContext(), GoldActivity.class));
                goldDialog.getDialog().dismiss();
                return;
        }
    }
}
