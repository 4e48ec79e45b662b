package fingerprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import elnetia.ClickActionHandler;

/**
 * Offers fingerprint unlock while the first code is created. Enable stores Fingerprint=true
 * (ClickActionHandler kind 4); "Not now" stores false, so later unlocks skip the prompt.
 */
public final class FingerprintSetupDialog {
    public final Context context;
    public final AlertDialog dialog;

    public FingerprintSetupDialog(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context)
                .setTitle("Fingerprint")
                .setMessage("Use your fingerprint to unlock the vault?")
                .setPositiveButton("Enable", null)
                .setNegativeButton("Not now", (DialogInterface d, int which) ->
                        context.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE).edit().putBoolean("Fingerprint", false).apply())
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickActionHandler(this, 4));
    }
}
