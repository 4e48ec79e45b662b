package premium.dialog;

import android.content.Intent;
import android.view.View;

import com.draretec.neoVault.navigationItems.gold.GoldActivity;

import app.premium.GoldFragment;

/**
 * Kind 0 expects a GoldFilesDialog and opens the gold screen; any other kind starts the monthly
 * purchase on a GoldFragment.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PremiumClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GoldFilesDialog filesDialog = (GoldFilesDialog) target;
                // The purchase screen is started from the dialog's context, then the dialog is
                // dismissed.
                filesDialog.getContext().startActivity(new Intent(filesDialog.getContext(), GoldActivity.class));
                filesDialog.getDialog().dismiss();
                return;
            default:
                GoldFragment goldFragment = (GoldFragment) target;
                goldFragment.launchBillingFlow(goldFragment.getMonthlyDetails());
                return;
        }
    }
}
