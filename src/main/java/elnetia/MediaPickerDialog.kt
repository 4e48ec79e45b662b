/*
 * Shows a full-screen dialog that lists the device's photo and video folders. On the IO dispatcher
 * it reads every MediaStore image (media_type 1) or video (media_type 3) row and groups the rows
 * by bucket id into MediaBucket entries with file counts. It then hands them to a two-column grid
 * on the main thread. Other classes read and set the companion's selectedItems and settings, and
 * the instance fields itemSelected, albumName, pickerFragment and onMediaSelected. Back either
 * returns from a bucket's grid or closes the picker, and closing the picker finishes the host
 * activity unless it is only being recreated.
 */
package elnetia

import android.content.DialogInterface
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.premium.PurchaseState
import com.draretec.neoVault.R
import gallery.MediaBucketViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaBucket
import pickermodel.SelectedMedia
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * The media picker: lists the MediaStore buckets that hold images or videos; a tapped bucket
 * (AlbumClickListener) shows its grid, an ElneTiaFragment, in R.id.albumFragment. Confirming
 * (ClickActionHandler 0) hands the selection to onMediaSelected through ConfirmSelectionJob.
 */
class MediaPickerDialog : DialogFragment(), CoroutineScope {

    /**
     * Holds the gold flag, which onCreate refreshes from PurchaseState.
     */
    class Settings {
        @JvmField
        var isGold = false
    }

    /**
     * Companion fields are process-wide, so every picker instance and ConfirmSelectionJob see the
     * same selection list and settings.
     */
    companion object {
        @JvmField
        val selectedItems = ArrayList<SelectedMedia>()

        @JvmField
        val settings = Settings()
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope. onDestroy cancels it,
     * which also cancels a bucket query that is still running.
     */
    private val job = SupervisorJob()
    /**
     * Main is the default, so a bare launch runs on the UI thread; the query asks for IO
     * explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * handleBackPress reads this together with pickerFragment to choose between leaving a grid and
     * dismissing, and clears it when it leaves.
     */
    @JvmField
    var itemSelected = false
    /**
     * onAlbumSelected shows this as the title; a null value leaves the title empty.
     */
    @JvmField
    var albumName: String? = null
    /**
     * The adapter reads this list directly, so it is only replaced on the main thread, followed by
     * notifyDataSetChanged.
     */
    @JvmField
    var albums = ArrayList<MediaBucket>()
    @JvmField
    var pickerFragment: ElneTiaFragment? = null
    /**
     * ConfirmSelectionJob skips delivery while this is null.
     */
    @JvmField
    var onMediaSelected: ((List<SelectedMedia>) -> Any?)? = null

    fun getPickerFragment() = pickerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selection limits are lifted for gold members.
        settings.isGold = PurchaseState.purchased == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_media_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnKeyListener(BackKeyListener(this))
        find<View>(R.id.pickerClose).setOnClickListener(ActionClickListener(this, 0))
        find<View>(R.id.pickerConfirm).setOnClickListener(ClickActionHandler(this, 0))
        // Half the screen width gives each of the grid's 2 spans a square cell, for example 1080
        // px wide gives 540 px cells.
        val imageSize = resources.displayMetrics.widthPixels / 2
        val bucketList = find<RecyclerView>(R.id.bucketList)
        bucketList.layoutManager = GridLayoutManager(requireContext(), 2)
        bucketList.adapter = object : RecyclerView.Adapter<MediaBucketViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaBucketViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_media_bucket, parent, false)
            )

            override fun onBindViewHolder(holder: MediaBucketViewHolder, position: Int) =
                holder.bind(albums[position], imageSize, 14f, AlbumClickListener(this@MediaPickerDialog))

            override fun getItemCount() = albums.size
        }
        // The resolver is taken on the main thread, because requireContext throws if the fragment
        // is detached by the time the IO block runs.
        val resolver = requireContext().contentResolver
        launch(Dispatchers.IO) {
            // LinkedHashMap keeps first-seen order. Rows come by date_added descending, so buckets
            // are ordered by their newest file; for example, rows A, B, A give [A with 2 files, B
            // with 1].
            val buckets = LinkedHashMap<String, MediaBucket>()
            // Projection indexes are 0 bucket_id, 1 bucket_display_name and 2 _data. use closes
            // the cursor, and a null cursor leaves the map empty, so the list is cleared.
            resolver.query(
                MediaStore.Files.getContentUri("external"), arrayOf("bucket_id", "bucket_display_name", "_data"),
                "(media_type=1 OR media_type=3)", null, "date_added DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(2)
                    val bucketId = cursor.getString(0)
                    // Rows without a path or bucket, or whose file no longer exists, are skipped
                    // and not counted. A bucket starts at 0 and is incremented at once, so its
                    // first row counts as 1; a missing display name becomes "".
                    if (path == null || bucketId == null || !File(path).exists()) continue
                    // Rows come newest first, so a bucket's first row is its thumbnail.
                    buckets.getOrPut(bucketId) { MediaBucket(bucketId, cursor.getString(1) ?: "", path, 0) }.mediaCount++
                }
            }
            // The withContext call checks for cancellation on entry, so a cancelled dialog doesn't
            // touch its views.
            withContext(Dispatchers.Main) {
                albums.clear()
                albums.addAll(buckets.values)
                bucketList.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The dialog's window exists only after super.onStart, so it is stretched to fill the screen
     * here on every start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** A bucket was tapped: its grid replaces the bucket list. */
    fun onAlbumSelected() {
        showBucketList(false)
        find<TextView>(R.id.pickerTitle).text = albumName
    }

    /** Back leaves a bucket's grid for the bucket list, and closes the picker from the list. */
    fun handleBackPress() {
        // The local copy lets the null check hold for the remove call.
        val fragment = pickerFragment
        if (!itemSelected || fragment == null) {
            dismiss()
            return
        }
        // State is cleared before the transaction so that a second Back press, arriving before the
        // removal commits, dismisses instead of removing again.
        itemSelected = false
        pickerFragment = null
        childFragmentManager.beginTransaction().remove(fragment).commit()
        showBucketList(true)
        find<TextView>(R.id.pickerTitle).setText(R.string.picker_title)
    }

    /**
     * The two views are kept mutually exclusive: exactly one of the bucket list and the album grid
     * is visible.
     */
    private fun showBucketList(show: Boolean) {
        find<View>(R.id.bucketList).visibility = if (show) View.VISIBLE else View.GONE
        find<View>(R.id.albumFragment).visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * This is valid only while the view exists: requireView throws otherwise, and !! throws on an
     * id the layout lacks.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById<T>(id)!!

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The picker is all its host shows, so closing it leaves the host too.
        activity?.takeIf { !it.isChangingConfigurations }?.finish()
    }

    /**
     * The job is cancelled before super so that no coroutine outlives the fragment.
     */
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
