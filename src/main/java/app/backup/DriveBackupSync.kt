/*
 * Syncs vault albums with the Drive appDataFolder space. Both directions key entries by the name
 * "album/title". uploadFiles lists every album's media under the DCIM external files directory,
 * stages each through MediaVaultSaver and creates a Drive file unless one with that name already
 * exists. downloadFiles lists all Drive entries across pages, skips names already on the device
 * and writes the rest, encrypted, into album directories. Each returns the number of files
 * transferred, or 0 when drive is null; per-file failures are posted to the UI thread, so context
 * must be an Activity.
 */
package app.backup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.albums.FileDateComparator
import app.media.EncryptedImageLoader
import app.media2.AlbumOperations
import app.media2.LastModifiedComparator
import app.media2.MediaObject
import app.media2.MediaVaultSaver
import app.storage.ByteFileWriter
import app.vault.database.ImageEntity
import app.vault.database.ImagesRepository
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile
import com.google.api.services.drive.model.FileList
import tasks.FileErrorRunnable
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections

class DriveBackupSync(val context: Context, val drive: Drive?) {

    /**
     * Only the id is requested back from create, since the response is not read.
     */
    val fileFields = "id"

    fun downloadFiles() : Int{
        return if (drive != null) {
            val result = drive.files().list()
                .setSpaces("appDataFolder")
                .execute()
            // withLaterPages appends later pages to result.files in place, so the loop below sees
            // every entry.
            withLaterPages(drive, result)

            val directory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            // The !! throws when the external files directory is unavailable or cannot be listed.
            var lstFiles = directory?.listFiles()!!

            lstFiles.sortWith(FileDateComparator())

            // Entries take the form "album/title" so they can be matched against Drive names
            // created by uploadFiles.
            val albumsOnDevice = ArrayList<String>()
            lstFiles.forEach { file ->
                try {
                    val objectList = AlbumOperations(context).listAlbum(file.name)
                    objectList.forEach { mediaObject ->
                        val title = mediaObject.title
                        albumsOnDevice.add(file.name + File.separator + title)
                    }
                } catch (e: Exception) {
                    // A folder that fails to list adds no entries, so its media count as absent
                    // and their Drive copies are downloaded.
                    e.stackTrace
                }
            }

            var filesDownloaded = 0

            for (file: DriveFile in result.files) {
                try {
                    // Exact string match, e.g. "Trips/beach.jpg" is skipped when album Trips lists
                    // a title beach.jpg.
                    if (!albumsOnDevice.contains(file.name)) {
                        val content = ByteArrayOutputStream()
                        // The whole file is buffered in memory before anything is written.
                        drive.files().get(file.id).executeMediaAndDownloadTo(content)

                        val albumName = getFolderName(file.name)
                        val coverImageFileName = getFileName(file.name)

                        val albumDirectory = File(
                            context.getExternalFilesDir(
                                Environment.DIRECTORY_DCIM
                            ),
                            albumName
                        )
                        // Canonical paths resolve ".." segments, so a Drive name such as
                        // "../x/y.jpg" that lands outside DCIM is rejected and reported like any
                        // other failure.
                        if (!isWithin(directory!!, albumDirectory)) {
                            throw IllegalArgumentException("Invalid backup entry name: ${file.name}")
                        }
                        if (!albumDirectory.exists()) {
                            albumDirectory.mkdirs()
                        }

                        val albumPath = StringBuilder()
                            .append(albumDirectory.absolutePath)
                            .append(File.separator)
                            .append(coverImageFileName)

                        val downloadFile = File(albumPath.toString())
                        if (!isWithin(albumDirectory, downloadFile)) {
                            throw IllegalArgumentException("Invalid backup entry name: ${file.name}")
                        }
                        downloadFile.createNewFile()

                        // The downloaded bytes are stored only in encrypted form; the result gates
                        // the video thumbnail step.
                        val didEncrypt = EncryptedImageLoader(context).encryptStreamToFile(content, downloadFile)

                        val imagePath = downloadFile.path
                        val videoExtensions = arrayOf(
                            "mp4", "m4a", "webm", "mp3", "m4v", "wav", "flv", "fmp4", "mov", "wmv", "avi",
                            "mkv", "mp2", "mpeg"
                        )
                        // The extension is the text after the last dot, case kept: "clip.MP4"
                        // gives "MP4", which is not in the lowercase list.
                        val extension = imagePath.substring(imagePath.lastIndexOf(".") + 1)

                        if (videoExtensions.contains(extension) && didEncrypt) {
                            val vaultSaver = MediaVaultSaver(context)
                            val videoBytes = content.toByteArray()

                            // Keep a plain copy in the vault directory to build the thumbnail from
                            val vaultDir = MediaVaultSaver.vaultDir
                            vaultDir.mkdirs()
                            val videoFile = File(vaultDir, downloadFile.name)
                            try {
                                ByteFileWriter.write(videoBytes, videoFile)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val thumbOS = ByteArrayOutputStream()
                            // The thumbnail is taken from a plain copy because downloadFile holds
                            // encrypted bytes; it is null when no frame can be read, leaving
                            // thumbnail empty.
                            val thumb: Bitmap? = ThumbnailUtils.createVideoThumbnail(
                                videoFile.path,
                                MediaStore.Images.Thumbnails.MINI_KIND
                            )
                            // The plain copy is needed only for the thumbnail.
                            videoFile.delete()
                            thumb?.compress(Bitmap.CompressFormat.JPEG, 92, thumbOS)

                            val thumbnail = thumbOS.toByteArray()

                            // Only videos get a database row here, holding the name, an empty
                            // string, the encrypted file path and the JPEG thumbnail at quality
                            // 92.
                            ImagesRepository(context.applicationContext as Application).insert(
                                ImageEntity(coverImageFileName, "", downloadFile.absolutePath, thumbnail)
                            )
                        }

                        System.out.printf(
                            "Found file: %s (%s)\n",
                            file.name, file.id
                        )
                        // Counted for every entry that reached this point, video or not.
                        ++filesDownloaded
                    } else {
                        System.out.printf("%s", file.name + "exists on device")
                    }
                } catch (e: Exception) {
                    // A failure affects only this entry; the loop goes on with the next one.
                    e.printStackTrace()
                    (context as Activity).runOnUiThread(FileErrorRunnable(this, file, 2))
                }
            }
            filesDownloaded
        } else {
            0
        }
    }


    fun uploadFiles(): Int {
        return if (drive != null) {
            val mediaObjectList = ArrayList<MediaObject>()
            val albumOperations = AlbumOperations(context)

            val directory = albumOperations.context.getExternalFilesDir(
                Environment.DIRECTORY_DCIM
            )
            var lstFiles = directory?.listFiles()!!
            // Upload orders folders by last-modified time, while download uses FileDateComparator.
            lstFiles.sortWith(LastModifiedComparator())
            lstFiles.forEach { file ->
                try {
                    val objectList = albumOperations.listAlbum(file.name)
                    mediaObjectList.addAll(objectList)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

            var filesUploaded = 0
            for (mediaObject in mediaObjectList) {
                try {
                    val vaultSaver = MediaVaultSaver(context)
                    // saveToVault yields the file to send; the staged copies in vaultDir are
                    // removed after the loop.
                    val vaultFile = vaultSaver.saveToVault(mediaObject)
                    val fileMetadata = DriveFile()
                    val title = mediaObject.title
                    // Same "album/title" key that downloadFiles compares against.
                    fileMetadata.name = mediaObject.albumName + File.separator + title
                    fileMetadata.parents = Collections.singletonList(
                        "appDataFolder"
                    )

                    val fileName = fileMetadata.name

                    // Each media object costs one Drive list query before any upload.
                    if (!fileExists(drive, fileName)) {
                        val mediaContent = FileContent("", vaultFile)
                        drive.files().create(fileMetadata, mediaContent)
                            .setFields(fileFields)
                            .execute()
                        ++filesUploaded
                    } else {
                        Log.i("upload", "file already exists on drive")
                    }
                } catch (e: GoogleJsonResponseException) {
                    (context as Activity).runOnUiThread(AuthErrorRunnable(this))
                    e.printStackTrace()
                    // A Drive JSON error ends the whole upload with 0, even if earlier files were
                    // sent, and skips the vault cleanup below.
                    return 0
                } catch (e: Exception) {
                    (context as Activity).runOnUiThread(UploadErrorRunnable(this, mediaObject))
                    e.printStackTrace()
                }
            }

            // Cleanup runs asynchronously, so the count can be returned before the staged files
            // are gone.
            AlbumOperations(context).deleteDirectoryAsync(
                MediaVaultSaver.vaultDir
            )

            filesUploaded
        } else {
            0
        }
    }

    fun fileExists(drive: Drive, name: String): Boolean {
        // Backslashes and single quotes must be escaped inside a Drive query string
        val escapedName = name.replace("\\", "\\\\").replace("'", "\\'")
        val result = drive.files().list()
            .setSpaces("appDataFolder")
            .setQ("name = '$escapedName'")
            .execute()

        Log.i("result", result.toString())

        val files = result.files
        // Any match counts, so duplicate names on Drive still read as present.
        return files.isNotEmpty()
    }

    fun getFolderName(fileName: String): String {
        // An empty name maps to "New Collection"; otherwise the text before the first separator,
        // "Trips/beach.jpg" giving "Trips". A name with no separator makes substring throw, which
        // the download loop reports.
        return if (fileName.isEmpty()) {
            "New Collection"
        } else {
            val indexOfFileName = fileName.indexOf(File.separator)
            fileName.substring(0, indexOfFileName)
        }
    }

    fun getFileName(path: String): String {
        val indexOfFileName = path.indexOf(File.separator)
        // Keeps the separator: "Trips/beach.jpg" gives "/beach.jpg".
        return path.substring(indexOfFileName)
    }

    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator stops "/dcim/Trips2" from counting as inside "/dcim/Trips".
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    companion object {
        /** Adds each later page of the appDataFolder listing, while Drive returns a next page token, to the first one. */
        @JvmStatic
        fun withLaterPages(drive: Drive, first: FileList): FileList {
            var page = first
            while (page.nextPageToken != null) {
                // Each call fetches the next page using the previous page's token until Drive
                // returns none.
                page = drive.files().list().setSpaces("appDataFolder").setPageToken(page.nextPageToken).execute()
                first.files.addAll(page.files)
            }
            return first
        }
    }
}
