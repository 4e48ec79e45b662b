/*
 * Shows the collection's media one page at a time in an immersive, edge-to-edge window, filled
 * from CollectionActivity.mediaList and opened at the index in the "position" extra. Deleting and
 * restoring work the same way: mediaObject is captured when the snackbar appears, and the work
 * runs from the snackbar's dismissal callback unless the dismissal came from its Undo action.
 * onStop dismisses any snackbar still showing, so a pending action runs instead of being lost when
 * the screen is left.
 */
package com.draretec.neoVault.home.media

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.collection.ui.ActionClickListener
import app.collection.ui.SelectionClickListener
import app.media2.AlbumOperations
import app.media2.MediaObject
import app.media2.MediaVaultSaver
import app.player.AddItemClickHandler
import app.player.ClickHandler
import app.player.FileInfoClickHandler
import app.player.MediaPagerAdapter
import app.player.RemoveItemClickHandler
import app.player.ScrollRemoveClickHandler
import app.player.unhideFileTask
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.home.collection.CollectionActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Full-screen pager over CollectionActivity.instance.mediaList, opened at the "position" extra.
 * Delete and restore wait for their snackbar to close and run unless its Undo was pressed.
 */
class MediaActivity : BaseActivity() {
    lateinit var viewPager: ViewPagerFixed
    @JvmField var position: Int = DEFAULT_POSITION
    /**
     * Must hold the shown item before either snackbar method is called; both read it at once and
     * throw if it was never assigned.
     */
    lateinit var mediaObject: MediaObject
    @JvmField var undone = false
    var deleteSnackbar: Snackbar? = null
    var restoreSnackbar: Snackbar? = null
    /**
     * Maps a view id to the view found for it, so each id is searched for in the layout only once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requested before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // Cutout mode and the immersive flags are set only from Android P (API 28); older
            // devices keep just the translucent bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

                this.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            val typedValue = TypedValue()
            val theme = this@MediaActivity.theme
            // Resolves the theme attribute, following references, so typedValue.data holds the
            // colour given to the status bar.
            theme.resolveAttribute(R.attr.translucentBackgroundColor, typedValue, true)
            statusBarColor = typedValue.data
        }
        setContentView(R.layout.activity_media)
        // Without extras no pager is built; an IllegalStateException is dropped silently, and
        // other errors are logged only when they carry a message.
        intent.extras?.let {
            try {
                this.initViewPager(it.getInt("position"))
            } catch (e: IllegalStateException) {

            } catch (ex: Exception) {
                ex.message?.let { message -> Log.i("error", message) }
            }
        }

        // Each listener is given this activity and an integer code; the !! throws if the layout
        // has no view with that id.
        getCachedView(R.id.back)!!.setOnClickListener(SelectionClickListener(this, 1))
        getCachedView(R.id.info)!!.setOnClickListener(FileInfoClickHandler(this))
        getCachedView(R.id.shareButton)!!.setOnClickListener(ClickHandler(this, 0))
        getCachedView(R.id.deleteButton)!!.setOnClickListener(RemoveItemClickHandler(this, 0))
        getCachedView(R.id.unHideButton)!!.setOnClickListener(ScrollRemoveClickHandler(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another app, so the directory is cleared
        // again each time the screen comes back.
        AlbumOperations(this).deleteDirectoryAsync(MediaVaultSaver.vaultDir)
    }

    override fun onStop() {
        super.onStop()
        // dismiss() reports a non-action event, so a pending delete or restore runs now instead of
        // waiting for the timeout.
        restoreSnackbar?.dismiss()
        deleteSnackbar?.dismiss()
    }

    private fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    @SuppressLint("ShowToast")
    fun showDeleteSnackbar() {
        // Each snackbar acts on the item it was shown for; undone now tells of this one's Undo only.
        val item = mediaObject
        undone = false

        // Anchoring keeps the bar above the lower toolbar.
        deleteSnackbar =
            Snackbar.make(getCachedView(R.id.imageLowerBar) as View, "File deleted", Snackbar.LENGTH_SHORT)
        // Snackbar closes itself with the action event when this is clicked, which is what makes
        // the callback below skip the delete.
        deleteSnackbar!!.setAction("Undo", ActionClickListener(this, 1))

        deleteSnackbar!!.anchorView = getCachedView(R.id.imageLowerBar)
        deleteSnackbar!!.show()
        deleteSnackbar!!.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // A timeout, a swipe, dismiss() or a newer snackbar replacing this one all let the
                // delete go ahead; a second delete within the short duration commits the first.
                if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                    try {
                        // Uses the captured item rather than mediaObject, which may point at
                        // another page by now; a null mediaPath throws here and is only printed.
                        AlbumOperations(this@MediaActivity).deleteMedia(item.mediaPath!!)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

        })
    }

    @SuppressLint("ShowToast")
    fun showRestoreSnackbar() {
        val item = mediaObject
        undone = false

        restoreSnackbar =
            Snackbar.make(getCachedView(R.id.imageLowerBar) as View, "File restored to gallery", Snackbar.LENGTH_SHORT)
        restoreSnackbar!!.setAction("Undo", AddItemClickHandler(this, 0))

        restoreSnackbar!!.anchorView = getCachedView(R.id.imageLowerBar)
        restoreSnackbar!!.show()
        restoreSnackbar!!.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // As with delete, only an Undo click skips the work.
                if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                    // GlobalScope keeps the unhide running even if this activity finishes before
                    // it completes.
                    GlobalScope.launch {
                        unhideFileTask(this@MediaActivity, item)
                    }
                }
            }

        })
    }

    fun initViewPager(position: Int) {
        try {
            this.viewPager = findViewById<ViewPagerFixed>(R.id.viewPager)
            viewPager.adapter =
                MediaPagerAdapter(this, CollectionActivity.mediaList)
            // Set after the adapter so the index refers to a page of this list.
            viewPager.currentItem = position
            viewPager.adapter?.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

}
