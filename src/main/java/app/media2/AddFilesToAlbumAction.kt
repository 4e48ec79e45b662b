/*
 * Moves each selected media file into a named album folder under the app's external DCIM
 * directory. Media it can encrypt is stored encrypted and recorded in the images repository. The
 * action is a suspend function over a CoroutineScope and publishes inProgress before the loop and
 * Completed after it on CollectionActivity.changeNotifier, even when files is null. For each file
 * it first creates an empty target, then tries encryption from the resolved content uri, and falls
 * back to a plain copy. Only after one of these succeeds is the original deleted through the
 * content resolver, or its uri queued in AlbumOperations.pendingDeleteUris.
 */
package app.media2

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import app.assetstore.MediaUriResolver
import app.collection.ui.ProgressState
import app.media.EncryptedImageLoader
import app.media.RefreshRunnable
import app.storage.ContentCopier
import pickermodel.SelectedMedia
import app.vault.database.ImageEntity
import app.vault.database.ImagesRepository
import com.draretec.neoVault.home.collection.CollectionActivity
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements a suspend (CoroutineScope) -> Unit type, an instance can be handed to
 * anything expecting a coroutine block, and invoke does all the work.
 */
class AddFilesToAlbumAction(
    private val operations: AlbumOperations,
    private val albumName: String,
    private val files: List<SelectedMedia>?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CollectionActivity.changeNotifier.publishState(ProgressState.inProgress)
        val context = operations.context
        val operations = AlbumOperations(context)
        val copier = MediaUriResolver(context)

        files?.let { files ->
            for (file in files) {
                // Gates deletion of the original: it is set only after an encrypt-and-insert or a
                // copy completes without throwing.
                var imported = false
                try {
                    val path = file.path
                    val videoExtensions = arrayOf(
                        "mp4", "m4a", "webm", "mp3", "m4v", "wav", "flv", "fmp4", "mov",
                        "wmv", "avi", "mkv", "mp2", "mpeg"
                    )
                    // The text after the last dot, matched case-sensitively against
                    // videoExtensions, so "clip.MP4" gives "MP4", which is not listed and gets no
                    // thumbnail; a path without a dot yields the whole path.
                    val extension = path.substring(path.lastIndexOf(".") + 1)
                    // The name after the last slash, e.g. "/sdcard/x.jpg" gives "x.jpg", used both
                    // for the album file and as the entity's name.
                    val fileName = path.substring(path.lastIndexOf("/") + 1, path.length)
                    val albumDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), albumName)
                    if (!albumDir.exists()) {
                        albumDir.mkdirs()
                    }
                    val targetFile = File(albumDir.absolutePath + File.separator + fileName)
                    // createNewFile returns false when the album already holds that name; the
                    // throw goes to the outer catch, so the existing album file is left untouched
                    // and the original is kept.
                    if (!targetFile.createNewFile()) throw FileAlreadyExistsException(targetFile)
                    try {
                        val uri = MediaUriResolver(operations.context).resolveFileUri(file.path)
                        if (uri == null) {
                            // no content uri for the path; nothing is imported
                            targetFile.delete()
                        } else if (EncryptedImageLoader(operations.context).encryptUriToFile(uri, targetFile)) {
                            val application = operations.context.applicationContext as Application
                            val imagesRepository = ImagesRepository(application)
                            // Videos get a MINI_KIND thumbnail compressed to JPEG at quality 92;
                            // if no bitmap is produced the stream stays empty and an empty byte
                            // array is stored.
                            if (videoExtensions.contains(extension)) {
                                val outputStream = ByteArrayOutputStream()
                                val bm = ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND)
                                bm?.compress(Bitmap.CompressFormat.JPEG, 92, outputStream)
                                val mi = ImageEntity(fileName, file.path, targetFile.absolutePath, outputStream.toByteArray())
                                imagesRepository.insert(mi)
                            } else {
                                val mi = ImageEntity(fileName, file.path, targetFile.absolutePath)
                                imagesRepository.insert(mi)
                            }
                            imported = true
                        } else {
                            // fall back to copying straight from the original path
                            try {
                                // This branch writes no repository entry; only the encrypted path
                                // above inserts an ImageEntity.
                                ContentCopier(operations.context).copy(file.path, targetFile.path)
                                imported = true
                            } catch (e: Exception) {
                                // The context must be an Activity here; if the cast throws, the
                                // catch below still removes the placeholder.
                                val activity = operations.context as Activity
                                activity.runOnUiThread(RefreshRunnable(operations, 2))
                                targetFile.delete()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure once the placeholder exists removes it, so no empty file
                        // stays in the album.
                        e.printStackTrace()
                        targetFile.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imported) {
                    // remove the original; remember its uri if it cannot be deleted here
                    val uri = copier.resolveFileUri(file.path)
                    try {
                        context.contentResolver.delete(uri!!, null, null)
                    } catch (e: Exception) {
                        try {
                            // When direct deletion throws, the uri is kept in the shared companion
                            // list for later handling instead of being lost.
                            AlbumOperations.pendingDeleteUris.add(uri!!)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            }
        }
        // Reached after every file, whatever happened per file, because each file's exceptions are
        // caught inside the loop.
        CollectionActivity.changeNotifier.publishState(ProgressState.Completed)
    }
}
