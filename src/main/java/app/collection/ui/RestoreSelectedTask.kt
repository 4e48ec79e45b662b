/*
 * Restores every selected item in the shared `CollectionActivity.mediaList` and removes it from
 * that list, then posts RestoreRunnable to the UI thread. For each selected item, it looks up the
 * repository record by `mediaPath` to get the item's `oldPath`. If that lookup or the restore
 * throws, it retries the restore with an empty path. Errors for a single item are swallowed, so
 * the loop continues with the rest.
 */
package app.collection.ui

import android.app.Application
import app.media2.AlbumOperations
import app.vault.database.ImagesRepository
import com.draretec.neoVault.home.collection.CollectionActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RestoreSelectedTask(private val activity: CollectionActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val repository = ImagesRepository(activity.applicationContext as Application)
            // Uses an explicit iterator so that items can be removed during the loop without a
            // ConcurrentModificationException.
            val iterator = CollectionActivity.mediaList.iterator()
            while (iterator.hasNext()) {
                try {
                    val mediaObject = iterator.next()
                    if (mediaObject.selected) {
                        try {
                            val imageEntity = repository.findByPath(mediaObject.mediaPath!!)
                            AlbumOperations(activity.applicationContext)
                                .restoreFile(imageEntity.oldPath, mediaObject.file!!)
                        } catch (e: Exception) {
                            AlbumOperations(activity.applicationContext)
                                .restoreFile("", mediaObject.file!!)
                        }
                        // Only runs if one of the two restore attempts succeeded. If both throw,
                        // the item stays in the list, still selected.
                        iterator.remove()
                    }
                } catch (e: Exception) {
                    // Ignore exceptions for individual media objects
                }
            }
            // Skipped when the repository setup or the iteration itself throws, because the outer
            // catch then ends the task.
            activity.runOnUiThread(RestoreRunnable(activity))
        } catch (e: Exception) {
            // A failed cleanup is silently ignored
        }
    }
}
