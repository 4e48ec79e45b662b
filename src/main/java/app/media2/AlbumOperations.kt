/*
 * Manages album folders under the app's external DCIM directory: listing, counting, finding the
 * newest file, restoring encrypted files to a public folder, and deleting files and folders. The
 * album methods build the folder from context and albumName, create it if it is missing, and
 * return an empty list, null or 0 when external storage is neither mounted nor mounted read-only.
 * restoreFile decrypts with EncryptedImageLoader, writes the plain bytes, notifies the media
 * scanner and then calls deleteMedia, which removes both the encrypted file and its repository
 * row. The companion pendingDeleteUris is a shared list that AddFilesToAlbumAction fills with
 * source uris it could not delete.
 */
package app.media2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import app.media.EncryptedImageLoader
import app.storage.ByteFileWriter
import app.vault.database.ImagesRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Collections

class AlbumOperations(val context: Context) {
    /**
     * Public DCIM/Restored folder, used by restoreFile as the default destination and as the
     * fallback when the requested one fails.
     */
    val restoredDir = File(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ), "Restored"
    )

    /**
     * The file is deleted at once, but the repository row is removed on GlobalScope, so the method
     * can return before the row is gone; exceptions are swallowed.
     */
    fun deleteMedia(filePath: String) {
        try {
            val f = File(filePath)
            f.delete()
            val application = context.applicationContext as Application
            val mImagesRepository = ImagesRepository(application)
            GlobalScope.launch { mImagesRepository.delete(filePath) }
        } catch (e: Exception) {
        }
    }

    fun listAlbum(albumName: String): ArrayList<MediaObject> {
        val state = Environment.getExternalStorageState()
        val filteredMediaList = ArrayList<MediaObject>()
        // Read-only media is accepted as well, since listing only reads.
        if (Environment.MEDIA_MOUNTED != state &&
            Environment.MEDIA_MOUNTED_READ_ONLY != state
        ) {
            return filteredMediaList
        }
        val dir = File(
            context.getExternalFilesDir(
                Environment.DIRECTORY_DCIM
            ), albumName
        )
        // Reading an album creates its folder as a side effect, so a new name yields an empty list
        // rather than an error.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val allFiles = dir.listFiles()
        // listFiles returns null when the path is not a readable directory; that case becomes an
        // empty list.
        val files = ArrayList(allFiles?.asList() ?: emptyList())

        if (files.size > 1) {
            // Newest first by lastModified, e.g. files modified at 2000 and 1000 come out as 2000
            // then 1000.
            Collections.sort(files, Comparator<File> { o1, o2 ->
                java.lang.Long.valueOf(o2.lastModified())
                    .compareTo(o1.lastModified())
            })
        }
        for (f in files) {
            f?.let { filteredMediaList.add(createMediaItem(f, albumName))}
        }
        return filteredMediaList
    }

    /**
     * Uses the same newest-first ordering as listAlbum and returns the first entry's absolute
     * path; an empty folder makes files[0] throw, which is caught and gives null.
     */
    fun getLatestFilePath(albumName: String): String? {
        try {
            val state = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED != state &&
                Environment.MEDIA_MOUNTED_READ_ONLY != state
            ) {
                return null
            }
            val dir = File(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_DCIM
                ), albumName
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val allFiles = dir.listFiles()
            // A null listFiles result throws here, and that is likewise caught and turned into
            // null.
            val files = ArrayList(allFiles.asList())
            if (files.size > 1) {
                Collections.sort(files, Comparator<File> { o1, o2 ->
                    java.lang.Long.valueOf(o2.lastModified())
                        .compareTo(o1.lastModified())
                })
            }
            val f = files[0]
            return createMediaItem(f, albumName).mediaPath
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Counts every entry in the folder, subdirectories included; any failure, such as a null
     * listing, gives 0.
     */
    fun countFiles(albumName: String): Int {
        try {
            val state = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED != state &&
                Environment.MEDIA_MOUNTED_READ_ONLY != state
            ) {
                return 0
            }
            val dir = File(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_DCIM
                ), albumName
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val allFiles = dir.listFiles()
            return allFiles.size
        } catch (e: Exception) {

        }
        return 0
    }

    fun createMediaItem(file: File, albumName: String): MediaObject {
        val mediaObject = MediaObject()
        mediaObject.file = file
        mediaObject.selected = false
        mediaObject.mediaPath = file.getAbsolutePath()
        mediaObject.albumName = albumName
        mediaObject.title = file.getName()
        return mediaObject
    }

    /**
     * On success the plain copy lands at restorePath or in restoredDir, and the encrypted original
     * and its row are then deleted; any failure leaves the encrypted file in place.
     */
    fun restoreFile(restorePath: String, file: File) {

        try {
            val encryptedImageLoader = EncryptedImageLoader(context)
            val imageBytes = encryptedImageLoader.decryptFile(file)

            var targetFile: File? = null
            try {
                // An empty restorePath means the default Restored folder.
                if (restorePath.isNotEmpty()) {
                    targetFile = File(restorePath)
                } else {
                    restoredDir.mkdirs()
                    targetFile = File(restoredDir, file.name);
                }

                // An existing target is never overwritten: it throws, so the Restored folder is
                // tried instead.
                if (!targetFile.exists()) {
                    targetFile.createNewFile()
                    ByteFileWriter.write(imageBytes, targetFile)
                } else {
                    throw FileAlreadyExistsException(targetFile)
                }
            } catch (e: java.lang.Exception) {
                // Any failure in the first attempt (existing target, create or write error)
                // retries in Restored under the original name; if that name is taken too, the
                // throw reaches the outer catch and nothing is deleted.
                restoredDir.mkdirs()
                targetFile = File(restoredDir, file.name);
                if (!targetFile.createNewFile()) throw FileAlreadyExistsException(targetFile)
                ByteFileWriter.write(imageBytes, targetFile)
            }

            // Broadcasts the restored file's uri so the media scanner indexes it and it shows in
            // galleries.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val fileUri: Uri = Uri.fromFile(targetFile)
            intent.data = fileUri
            context.sendBroadcast(intent)

            // Runs only after a write has completed, so the encrypted copy is never removed
            // without a restored file.
            deleteMedia(file.path)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun deleteDirectoryAsync(directory: File) {
        GlobalScope.launch {
            deleteDirectory(directory)
        }
    }

    /**
     * Recursively empties and removes the folder; the result reflects only the top folder's
     * delete, and a missing folder gives false.
     */
    fun deleteDirectory(directory: File): Boolean {
        if (directory.exists()) {
            val files = directory.listFiles()
            if (null != files) {
                for (i in files.indices) {
                    if (files[i].isDirectory) {
                        deleteDirectory(files[i])
                    } else {
                        files[i].delete()
                    }
                }
            }
            return directory.delete()
        }
        return false
    }

    companion object {
        /**
         * Source uris whose deletion failed during import, kept at class level so they outlive the
         * action that added them.
         */
        var pendingDeleteUris = ArrayList<Uri>()
    }
}
