package tasks

import android.widget.Toast
import app.backup.DriveBackupSync
import com.google.api.services.drive.model.File

/**
 * Posted to the UI thread for a Drive file that failed. DriveBackupSync passes kind 2, a file that
 * could not be restored.
 */
class FileErrorRunnable(val sync: DriveBackupSync, val file: File, val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(sync.context, "Could not restore ${file.name}", Toast.LENGTH_SHORT).show()
    }
}
