/*
 * Loads an album's cover bytes off the UI thread, then posts an AlbumLoadTask to hand them to the
 * view holder. Video covers first try the thumbnail stored in the database; any other cover, or a
 * video with no stored thumbnail, is decrypted from the file itself.
 */
package app.albums

import android.app.Activity
import android.app.Application
import com.draretec.neoVault.database.DatabaseClass
import app.media.EncryptedImageLoader
import java.io.File

class AlbumThumbnailLoader(
    private val adapter: AlbumAdapter,
    private val album: AlbumObject,
    private val callback: AlbumAdapter.AlbumViewHolder
) : Runnable {

    override fun run() {
        var bytez: ByteArray? = null

        val imageLoader = EncryptedImageLoader(adapter.context)
        val app = (adapter.context.applicationContext) as Application
        val daoImages = DatabaseClass.getDatabase(app).imagesDao()
        // The extension is the text after the last dot and is matched case-sensitively, so
        // cover.MP4 is not treated as video; a name with no dot compares the whole string.
        if (album.coverPhoto != null && album.coverPhoto!!.substring(
            (album.coverPhoto!!.lastIndexOf(".") + 1),
            album.coverPhoto!!.length
        ) in arrayOf(
            "mp4",
            "m4a",
            "webm",
            "mp3",
            "m4v",
            "wav",
            "flv",
            "fmp4",
            "mov",
            "wmv",
            "avi",
            "mkv",
            "mp2",
            "mpeg"
        )) {
            // Videos use the thumbnail stored in the database
            try {
                bytez = daoImages.GetThumbnailFromPath(album.coverPhoto!!)
            }
            catch (e: Exception) {

            }

        }

        // Fall back to decrypting the file itself
        if (bytez == null && album.coverPhoto != null) {
            bytez = imageLoader.decryptFile(File(album.coverPhoto!!))
        }

        // Stays null when the album has no cover; the cast below requires the adapter's context to
        // be an Activity.
        album.byteArray = bytez
        (adapter.context as Activity).runOnUiThread(AlbumLoadTask(adapter, album, callback))

    }


}
