/*
 * Shows one album's media as a grid. From this screen the user can rename the album through an
 * editable title, select items to delete, unhide or share, and add items through a picker screen.
 * loadImages is the central path: it lists the album, binds a fresh adapter to an empty companion
 * mediaList, then loads each item's bytes on an IO coroutine and hands them to the main thread one
 * at a time. The item list, refresh flag, delete helper and change observable sit in the companion
 * object, so they are shared by every instance. onCreate must run loadImages before wiring its
 * listeners, and onDestroy undoes the static registrations that onCreate makes.
 */
package com.draretec.neoVault.home.collection

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.MediaBytesLoader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R

import ads.AdBannerLoader
import app.albums.AlbumOperations as AlbumRenamer
import app.backup.SelectionListener
import app.collection.ui.AddItemRunnable
import app.collection.ui.BackClickListener
import app.collection.ui.ClickActionListener
import app.collection.ui.CollectionAdapter
import app.collection.ui.CollectionItemListener
import app.collection.ui.ConfirmClickListener
import app.collection.ui.ImageListObserver
import app.collection.ui.SelectionClickListener
import app.collection.ui.SelectionModeController
import app.collection.ui.StateObservable
import app.actions.DeleteActionHelper
import app.media2.AlbumOperations
import app.media2.MediaObject
import app.media2.MediaVaultSaver
import permissions.DismissListener
import permissions.PermissionRequestListener
import util.AdapterRefreshTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class CollectionActivity : BaseActivity() {
    /**
     * Added to the title layout in onCreate; on back, its text is compared with albumName to
     * decide whether to rename.
     */
    lateinit var albumTitleView: EditText
    /**
     * Created anew by each loadImages call; onBackPressed and clearSelection read its
     * selectionMode.
     */
    lateinit var longClickManager: SelectionModeController
    lateinit var collectionAdapter: CollectionAdapter
    private lateinit var toast: Toast
    /**
     * Kept so that a reload or onDestroy can cancel the item-loading coroutine.
     */
    private var loadJob: Job? = null
    /**
     * Upper bound checked by openPicker.
     */
    private val maxFiles = 250
    /**
     * Set from the launching intent, then changed only when a rename from the title succeeds.
     */
    var albumName: String = ""

    companion object {
        @SuppressLint("StaticFieldLeak")
        var deleteHelper: DeleteActionHelper? = null
        @JvmStatic
        lateinit var mediaList: ArrayList<MediaObject>
        /**
         * Set to the list size when the screen is left with back.
         */
        var lastSize = 0
        var filterApplied: Boolean = false
        /**
         * Each activity registers its own ImageListObserver here in onCreate and removes it in
         * onDestroy.
         */
        val changeNotifier = StateObservable()
        @JvmStatic
        var needsRefresh: Boolean = false
    }

    private val viewCache = HashMap<Int, View?>()
    private val imageListObserver = ImageListObserver(this)

    /**
     * Caches findViewById results per id. getOrPut treats a stored null as absent, so an id with
     * no view is looked up again on every call.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Opens the picker when storage write permission is held. Otherwise it shows an explaining
     * dialog where the platform asks for a rationale, or requests the permission directly. The
     * request code passed is the value of PERMISSION_GRANTED, and onRequestPermissionsResult does
     * not check it.
     */
    fun floatingActionButton(view: View) {
        when {
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                openPicker()
            }
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED -> {
                // The rationale check exists only from API 23; below that, the direct request is
                // made.
                if ((Build.VERSION.SDK_INT >= 23) && (shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ))
                ) {
                    AlertDialog.Builder(this).setTitle("Permission Required to Access Images")
                        .setMessage("Please Allow, to use the feature.")
                        .setPositiveButton(
                            "ALLOW", PermissionRequestListener(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        )
                        .setNegativeButton("Cancel", DismissListener).create().show()

                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PackageManager.PERMISSION_GRANTED
                    )
                }
            }
        }
    }

    /**
     * Back first leaves selection mode; only a later press finishes the screen.
     */
    override fun onBackPressed() {
        if (longClickManager.selectionMode) {
            clearSelection()
        } else {
            Log.i("here", "cancelled")
            lastSize = mediaList.size
            super.onBackPressed()
        }
        // The slide-out transition is applied in both branches.
        overridePendingTransition(R.anim.empty, R.anim.slide_out)
    }

    @SuppressLint("ShowToast", "AppCompatCustomView")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collections)
        val intent = intent
        albumName = if (intent != null) {
            intent.getStringExtra("albumName").toString()
        } else {
            // Without an intent, the album falls back to a New Album folder under the app's DCIM
            // files directory, created if absent; only its name is kept.
            val dir = File(
                    getExternalFilesDir(Environment.DIRECTORY_DCIM),
                    "New Album"
            )
            if (!dir.exists())
                dir.mkdirs()
            dir.name
        }
        this.albumTitleView = object : EditText(this@CollectionActivity) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        // The rename runs before albumName is updated. A refused rename (an
                        // existing or empty name) leaves albumName holding the old name and puts
                        // it back in the title.
                        if (albumName != albumTitleView.text.toString()) {
                            val oldName = albumName
                            val albumOperations = AlbumRenamer(context, oldName)
                            if (albumOperations.renameFile(albumTitleView.text.toString())) {
                                albumName = albumTitleView.text.toString()
                            } else {
                                albumTitleView.setText(albumName)
                            }
                        }
                        // Focus and keyboard are dropped whether or not the rename succeeded.
                        albumTitleView.clearFocus()
                        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        mgr.hideSoftInputFromWindow(windowToken, 0)
                        // Reload the album under its current name, decrypted as on opening.
                        loadImages()
                        // Set once the reload has started, not once it finishes, because
                        // loadImages returns as soon as the coroutine is launched.
                        filterApplied = true
                    } catch(_: Exception) {}
                }
                // Back is reported as handled. A back press while editing the title therefore
                // commits the name and never reaches onBackPressed.
                return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event)
            }
        }
        // Styled to read as a bold, borderless 19sp heading and filled with the current album
        // name.
        with(albumTitleView) {
            setBackgroundColor(Color.TRANSPARENT)
            setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            imeOptions = EditorInfo.IME_ACTION_NEXT
            typeface = Typeface.DEFAULT_BOLD
            setHint(R.string.collectionName)
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                19f
            )
            setText(albumName)
        }
        findViewById<LinearLayout>(R.id.albumTitleLayout).addView(
            albumTitleView
        )
        findViewById<ImageView>(R.id.back).setOnClickListener(BackClickListener(this, 0))
        // loadImages assigns collectionAdapter and longClickManager (with its selection listener),
        // so it must run before the listeners below use them.
        loadImages()
        // Item touches are routed through CollectionAdapter.RecyclerTouchListener to
        // CollectionItemListener.
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(
            CollectionAdapter.RecyclerTouchListener(
                this,
                findViewById(R.id.recyclerView),
                CollectionItemListener(this)
            )
        )
        findViewById<TextView>(R.id.deleteMultiple).setOnClickListener(ClickActionListener(this, 0))
        findViewById<TextView>(R.id.unHide).setOnClickListener(ConfirmClickListener(this, 0))
        findViewById<TextView>(R.id.shareMultiple).setOnClickListener(SelectionClickListener(this, 0))
        toast = Toast.makeText(
                this,
                "please allow deletion to secure files in to the vault",
                Toast.LENGTH_SHORT
        )
        // Static, so the most recently created activity's helper replaces any earlier one.
        deleteHelper = DeleteActionHelper(this)
        changeNotifier.addObserver(imageListObserver)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            collectionAdapter.notifyDataSetChanged()
            needsRefresh = false
        }
        val mAdView: AdView = findViewById(R.id.adView)
        // A banner load is started on every resume.
        AdBannerLoader(this, mAdView)
        // Every resume asks for MediaVaultSaver.vaultDir to be deleted in the background.
        AlbumOperations(this)
                .deleteDirectoryAsync(MediaVaultSaver.vaultDir)
    }

    /**
     * Resets the delete helper, leaves selection mode and unmarks every item, redrawing each one
     * at the position indexOf returns for it.
     */
    fun clearSelection() {
        deleteHelper?.reset()
        longClickManager.setSelectionMode(false)
        mediaList.forEach {
            it.selected = false
            collectionAdapter.notifyItemChanged(mediaList.indexOf(it))
        }
    }

    fun loadImages() {
        try {
            // A load still running for the old list is stopped, so its items are not added twice.
            loadJob?.cancel()
            val albumOperations = AlbumOperations(this)
            // The album's entries are listed first, but they appear only as their bytes load.
            val arrayList = albumOperations.listAlbum(albumName)
            // A new empty list, so any previous adapter keeps the old list while the new adapter
            // starts empty.
            mediaList = java.util.ArrayList<MediaObject>()
            // Columns follow orientation: 6 in landscape, 3 in portrait, 4 when the orientation is
            // undefined.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(
                            this,
                            6
                    )
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(
                            this,
                            3
                    )
                }
                else -> {
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(
                            this,
                            4
                    )
                }
            }
            collectionAdapter = CollectionAdapter(
                this,
                mediaList
            )
            findViewById<RecyclerView>(R.id.recyclerView).adapter = collectionAdapter
            val provider = MediaBytesLoader(this)
            // Loading runs on IO and hands each item, with its index x, to the main thread.
            // Because loadImages runs on the main thread, none of these hand-offs can run before
            // it returns, and by then longClickManager is set.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                for((x, i) in arrayList.withIndex()) {
                    // Cancellation is checked before each item, so a cancelled load stops at the
                    // next item.
                    ensureActive()
                    try {
                        i.byteArray = provider.loadBytes(i)
                        Log.i("obj", "${i.mediaPath}")
                        withContext(Dispatchers.Main) { AddItemRunnable(i, this@CollectionActivity, x).run() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // After the loop, the full listed array is passed to the refresh task, including
                // items whose bytes failed to load.
                runOnUiThread(AdapterRefreshTask(this@CollectionActivity, arrayList, 1))
            }
            longClickManager = SelectionModeController()
            longClickManager.listener = SelectionListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the grid so its column count matches the new orientation; all bytes load again from
     * the start.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadImages()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the load so no more items are handed to this destroyed screen.
        loadJob?.cancel()
        // Drops the static reference to this activity.
        deleteHelper = null
        changeNotifier.deleteObserver(imageListObserver)
        // mediaList lives in the companion object, so this screen's list is emptied here rather than
        // released with the activity. A newer instance (resumed before this one is destroyed) keeps its own.
        collectionAdapter.items.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, matching the single permission requested.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker()
        }
        else {
            Toast.makeText(
                    this,
                    "Please grant permission",
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun openPicker() {
        // Example: a list of 250 items opens the picker, while 251 shows the limit toast.
        if (mediaList.size > maxFiles) {
            Toast.makeText(
                    this,
                    "File limit exceeded! Please create a new collection to add more photos",
                    Toast.LENGTH_SHORT
            ).show()
        } else {
            val intent = Intent(
                this,
                PickerActivity::class.java
            )
            // The picker receives the current name, so it reflects a rename made from the title.
            intent.putExtra("albumName", albumName)
            startActivity(intent)
        }
    }
}
