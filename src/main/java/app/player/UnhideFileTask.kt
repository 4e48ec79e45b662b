package app.player

import android.app.Application
import app.media2.AlbumOperations
import app.media2.MediaObject
import app.vault.database.ImagesRepository
import com.draretec.neoVault.home.media.MediaActivity

// Restores the shown file to the old path stored for it; if that lookup fails it is restored with an empty path.
fun unhideFileTask(activity: MediaActivity, mediaObject: MediaObject) {
    try {
        val application = activity.applicationContext as Application
        val repository = ImagesRepository(application)
        val item = repository.findByPath(mediaObject.mediaPath!!)

        AlbumOperations(activity.applicationContext).restoreFile(item.oldPath,
            mediaObject.file!!)
    } catch(ex: Exception) {
        AlbumOperations(activity.applicationContext).restoreFile("",
            mediaObject.file!!)
    }
}
