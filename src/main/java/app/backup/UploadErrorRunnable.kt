package app.backup

import android.widget.Toast
import app.media2.MediaObject

/** Posted to the UI thread for a file that could not be uploaded; the backup goes on. */
class UploadErrorRunnable(val sync: DriveBackupSync, val mediaObject: MediaObject) : Runnable {
    override fun run() {
        Toast.makeText(sync.context, "Could not back up ${mediaObject.title}", Toast.LENGTH_SHORT).show()
    }
}
