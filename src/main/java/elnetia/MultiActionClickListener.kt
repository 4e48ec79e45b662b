package elnetia

import android.content.Intent
import android.os.Environment
import android.view.View
import app.albums.AlbumListFragment
import app.albums.DeleteCollectionDialog
import app.backup.BackupRestoreDialog
import app.media2.AlbumOperations
import com.draretec.neoVault.R
import com.draretec.neoVault.backupRestore.GoogleDriveActivity
import com.draretec.neoVault.navigationItems.SettingsActivity
import java.io.File

/**
 * target is cast per kind: 1 a BackupRestoreDialog, 2 a DeleteCollectionDialog, any other value a
 * SettingsActivity.
 */
class MultiActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 1 enables backup, 2 deletes the collection, anything else applies the baby blue theme
        when (kind) {
            1 -> {
                val instance = target as BackupRestoreDialog
                instance.context.startActivity(Intent(instance.context, GoogleDriveActivity::class.java))
                instance.dialog.dismiss()
            }
            2 -> {
                val instance = target as DeleteCollectionDialog
                val albumOperations = AlbumOperations(instance.context)
                // Each item goes through deleteMedia so that its row goes with it, then the folder.
                albumOperations.listAlbum(instance.collectionName).forEach { albumOperations.deleteMedia(it.mediaPath) }
                albumOperations.deleteDirectory(
                    File(instance.context.getExternalFilesDir(Environment.DIRECTORY_DCIM), instance.collectionName)
                )
                instance.fragment.beginTransaction()
                    .replace(R.id.frameLayout, AlbumListFragment())
                    .commit()
                instance.dialog.dismiss()
            }
            else -> {
                val instance = target as SettingsActivity
                instance.applyTheme(R.style.BabyBlueTheme)
            }
        }
    }
}
