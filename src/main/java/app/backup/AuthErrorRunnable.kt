package app.backup

import android.widget.Toast

/** Posted to the UI thread when Drive refuses a request, which ends the backup. */
class AuthErrorRunnable(val sync: DriveBackupSync) : Runnable {
    override fun run() {
        Toast.makeText(sync.context, "Google Drive refused the backup", Toast.LENGTH_SHORT).show()
    }
}
