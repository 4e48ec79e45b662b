/*
 * Forwards progress notifications to CollectionActivity on its UI thread. Completed posts
 * ShowCompletedRunnable with code 1, inProgress posts RefreshRunnable with code 3, and other
 * states are ignored. A null or non-ProgressState argument throws at the cast.
 */
package app.collection.ui

import app.media.RefreshRunnable
import app.media.ShowCompletedRunnable
import com.draretec.neoVault.home.collection.CollectionActivity
import java.util.Observable
import java.util.Observer

class ImageListObserver(private val activity: CollectionActivity) : Observer {
    override fun update(observable: Observable?, arg: Any?) {
        val state = arg as ProgressState
        val runnable = when (state) {
            ProgressState.Completed -> ShowCompletedRunnable(activity, 1)
            ProgressState.inProgress -> RefreshRunnable(activity, 3)
            else -> return
        }
        activity.runOnUiThread(runnable)
    }
}
