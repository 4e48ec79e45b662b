package app.backup

import android.content.Intent
import android.net.Uri
import android.view.View
import app.albums.DeleteCollectionDialog
import app.premium.ActiveGoldFragment
import com.draretec.neoVault.BaseActivity

/**
 * Kind 0 closes the BackupRestoreDialog, kind 1 the DeleteCollectionDialog, and kind 2 opens the
 * store's subscription page for the ActiveGoldFragment's sku.
 */
class BackupDialogCancelListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as BackupRestoreDialog).dialog.dismiss()
            1 -> (target as DeleteCollectionDialog).dialog.dismiss()
            2 -> {
                val fragment = target as ActiveGoldFragment
                // Leaving for the store must not close the task.
                BaseActivity.ignoreStop = true
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/account/subscriptions?sku=${fragment.sku}&package=${view.context.packageName}"
                )))
            }
        }
    }
}
