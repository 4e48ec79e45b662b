/*
 * Shows the album directories under the app's external DCIM folder as a grid, with one card per
 * directory giving its name, newest file path and file count. Each build walks the folder in
 * FileDateComparator order and asks app.media2.AlbumOperations for the count and newest path.
 * refreshAlbums installs the result in a new adapter, while the click and long-click handlers
 * rebuild the same list to pick the entry at the tapped position. Tapping opens
 * CollectionActivity; long-pressing shows a delete balloon and slides the floating button away
 * until it closes. onResume rebuilds the grid when CollectionActivity reports a changed size or an
 * applied filter.
 */
package app.albums

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.draretec.neoVault.R
import com.draretec.neoVault.home.collection.CollectionActivity
import app.actions.DeleteActionHelper
import ads.AdBannerLoader
import app.helper.ActivityHelper
import app.media2.AlbumOperations
import java.util.ArrayList
import java.util.Arrays

class AlbumListFragment : Fragment(), AlbumAdapter.ItemListener {


    /**
     * Set in onCreateView; refreshAlbums and the long-click handler dereference it with !!, so
     * they rely on the view having been created.
     */
    private var rootView: View? = null
    lateinit var list: ArrayList<AlbumObject>
    private lateinit var adapter: AlbumAdapter
    /**
     * The items value of the album last tapped, compared in onResume with
     * CollectionActivity.lastSize to decide whether to rebuild.
     */
    private var selected = 0
    lateinit var deleteActionHelper: DeleteActionHelper
    /**
     * Views found by findCachedView, keyed by id; cleared in onDestroyView so a recreated view
     * never receives views from the old hierarchy.
     */
    private val cachedViews = mutableMapOf<Int, View>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_album, container, false)
        return rootView
    }

    /**
     * Replaces the layout manager, list and adapter each time instead of updating the old adapter,
     * so a rotation also changes the column count. Any exception, such as a null directory listing
     * hitting !!, is caught at the end and leaves the previous grid in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAlbums() {
        try {
            val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerView)!!
            // Two columns in portrait, four otherwise, so a landscape screen gets 4.
            recyclerView.layoutManager = GridLayoutManager(
                context,
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 2 else 4
            )

            val list1: ArrayList<AlbumObject> = ArrayList()

            with(requireContext()) {
                // listFiles() returns null when the DCIM folder is missing or unreadable, and the
                // !! then throws into the outer catch.
                val filesDirs = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.listFiles()!!
                Arrays.sort(filesDirs, FileDateComparator())
                filesDirs.map {
                    var path = ""
                    var count = 0
                    // Each directory has its own try, so one failing directory is left out while
                    // the rest are still listed.
                    try {
                        val albumOperations = AlbumOperations(this)
                        count = albumOperations.countFiles(it.name)
                        // With zero files the newest-file lookup is skipped and the album is added
                        // with an empty path.
                        if (count > 0) path = albumOperations.getLatestFilePath(it.name)!!
                        list1.add(
                            AlbumObject(
                                it.name,
                                path,
                                null,
                                count
                            )
                        )
                    } catch (e: Exception) {
                        e.stackTrace

                    }

                }

            }

            list = list1
            adapter = AlbumAdapter(requireContext(), this, list)
            recyclerView.adapter = adapter
            // The empty-state layout shows only when no directory produced an album.
            findCachedView(R.id.noFilesFoundLayout)!!.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is cast to Activity, so the fragment must be hosted directly by one.
        val activity = requireContext() as Activity
        activity.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.separator).visibility = View.VISIBLE
        // Binds the drawer to the toolbar's navigation button; syncState below draws the icon for
        // the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            activity,
            activity.findViewById<DrawerLayout>(R.id.drawer),
            activity.findViewById<Toolbar>(R.id.toolbar),
            R.string.open,  /* "open drawer" description */
            R.string.close /* "close drawer" description */
        )
        // Unlocks the drawer so it can be swiped open on this screen.
        activity.findViewById<DrawerLayout>(R.id.drawer)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        toggle.toolbarNavigationClickListener = null
        toggle.syncState()
        activity.title = ""
        // Runs after onCreateView, so rootView is already set when refreshAlbums dereferences it.
        refreshAlbums()

        ActivityHelper(requireActivity())
        deleteActionHelper = DeleteActionHelper(requireActivity())
        (findCachedView(R.id.floatingActionButton) as CardView).setOnClickListener(
            ClickHandler(
                this,
                0
            )
        )
    }

    override fun onItemClick(position: Int) {
        try {
            // Records the tapped album's items value for the check in onResume before leaving this
            // screen.
            selected = list[position].items
            val intent = Intent(this.context, CollectionActivity::class.java)
            // The list is rebuilt from disk rather than taken from the adapter, and position
            // indexes this new list, so it names the tapped card only while the folder's contents
            // and order match what the grid shows.
            val list: ArrayList<AlbumObject> = ArrayList()
            with(requireContext()) {
                val filesDirs = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.listFiles()!!
                Arrays.sort(filesDirs, FileDateComparator())
                filesDirs.map {
                    var path = ""
                    var count = 0
                    try {
                        val albumOperations = AlbumOperations(this)
                        count = albumOperations.countFiles(it.name)
                        if (count > 0) path = albumOperations.getLatestFilePath(it.name)!!
                        list.add(
                            AlbumObject(
                                it.name,
                                path,
                                null,
                                count
                            )
                        )
                    } catch (e: Exception) {
                        e.stackTrace

                    }
                }
            }

            // Only the directory name is passed to CollectionActivity, under the key albumName.
            intent.putExtra(
                "albumName",
               list[position].name
            )
            startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.slide_in, R.anim.empty)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onItemLongClick(position: Int) {
        // Hides the ad banner while the balloon is open; the dismiss listener below restores it.
        rootView!!.findViewById<FrameLayout>(R.id.adLayout)!!.visibility = View.GONE
        val list: ArrayList<AlbumObject> = ArrayList()
        with(requireContext()) {
            val filesDirs = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.listFiles()!!
            Arrays.sort(filesDirs, FileDateComparator())
            filesDirs.map {
                var path = ""
                var count = 0
                try {
                    val albumOperations = AlbumOperations(this)
                    count = albumOperations.countFiles(it.name)
                    if (count > 0) path = albumOperations.getLatestFilePath(it.name)!!
                    list.add(
                        AlbumObject(
                            it.name,
                            path,
                            null,
                            count
                        )
                    )
                } catch (e: Exception) {
                    e.stackTrace

                }

            }

        }
        val current = list[position]
        // The balloon is bound to viewLifecycleOwner, the view's lifecycle, rather than the
        // fragment's own.
        val balloon=Balloon.Builder(requireContext())
            .setLayout(R.layout.balloon_delete_album)
            .setCornerRadius(0f)
            .setAlpha(1f)
            .setIsVisibleArrow(false)
            .setHeight(BalloonSizeSpec.WRAP)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(viewLifecycleOwner)
            .setArrowSize(0)
            .build()
        balloon.setOnBalloonClickListener {
            balloon.dismiss()
            // A tap on the balloon closes it and opens the delete dialog for this album; an album
            // with a null name gets no dialog.
            current.name?.let { name ->
                DeleteCollectionDialog(requireContext(), this.requireFragmentManager(), name)
            }
        }
        // Anchored below the RelativeLayout view; if rootView is null the balloon is built but
        // never shown.
        rootView?.let {
            val anchor = it.findViewById<View>(R.id.RelativeLayout)
            balloon.showAlignBottom(anchor)
        }
        // On any dismiss the banner returns and the floating button slides back to translationY 0.
        balloon.setOnBalloonDismissListener {
            rootView!!.findViewById<FrameLayout>(R.id.adLayout)!!.visibility = View.VISIBLE
            (findCachedView(R.id.floatingActionButton) as CardView).animate().translationY(0f)
        }

        (findCachedView(R.id.floatingActionButton) as CardView).animate()
            .translationY(2f * (findCachedView(R.id.floatingActionButton) as CardView).height)

    }



    override fun onResume() {
        super.onResume()
        // Rebuilds when the tapped album's items value differs from CollectionActivity.lastSize or
        // a filter was applied; for example items 5 with lastSize 7 triggers a refresh, while 5
        // and 5 with no filter keeps the current grid.
        if (selected != CollectionActivity.lastSize || CollectionActivity.filterApplied) {
            refreshAlbums()
        }
        AdBannerLoader(requireContext(), rootView!!.findViewById<View>(R.id.adView) as AdView)

    }

    companion object {
        const val defaultPosition = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding picks the column count for the new orientation.
        refreshAlbums()
    }


    /**
     * Returns null when the fragment has no view or the id is not in it; misses are not cached, so
     * a later call searches again.
     */
    fun findCachedView(id: Int): View? {
        val cached = cachedViews[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        cachedViews[id] = found
        return found
    }
}
