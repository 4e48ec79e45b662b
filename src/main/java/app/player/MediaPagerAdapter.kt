/*
 * Supplies ViewPager pages for a list of MediaObject items. Each page is inflated and its image is
 * loaded through EncryptedImageLoader into a PhotoView. Items whose path ends in one of the listed
 * media extensions also get a visible play button. The field root holds the page most recently
 * built, and bindPhoto reads its views from root, so bindPhoto has to run after root is assigned
 * in instantiateItem.
 */
package app.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.media.EncryptedImageLoader
import app.media.PhotoTapListener
import app.media2.MediaObject
import com.github.chrisbanes.photoview.PhotoView
import com.draretec.neoVault.R

class MediaPagerAdapter(val context: Context, val media: ArrayList<MediaObject>): PagerAdapter() {
    var isVideoShown = false

    lateinit var root: View
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            container.removeView(`object` as View)
        } catch (ex: Exception) {
        }
    }

    override fun getCount(): Int {
        var size = 0
        try{
            size = media.size
        }catch (ex: Exception){
        }
        return size
    }

    /**
     * Pages are matched by identity because instantiateItem returns the inflated view itself as
     * the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return  view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater
        root = layoutInflater.inflate(R.layout.adapter_media, container, false)
        try{
            container.addView(root)
            val path = media[position].mediaPath
            bindPhoto(media[position], position)

            if(path != null) {
                val formats = arrayOf("mp4","m4a","webm","mp3","m4v","wav","flv","fmp4",
                    "mov","wmv","avi","mkv","mp2","mpeg")
                // The extension is everything after the last dot, and the match is case-sensitive.
                // "clip.mp4" gives "mp4" and shows the button, but "clip.MP4" does not. A path
                // with no dot yields the whole path, which matches nothing.
                val ext = path.substring(path.lastIndexOf(".") + 1)
                // media files with these extensions get a play button
                if(ext in formats) {
                    val play = root.findViewById<View>(R.id.play)
                    play.visibility = View.VISIBLE
                    play.setOnClickListener(OpenVideoClickHandler(this, path))
                }
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        return root
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of keeping
     * stale ones.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    fun bindPhoto(item: MediaObject, position: Int) {
        val photoView = root.findViewById<PhotoView>(R.id.image)
        EncryptedImageLoader(context, item, photoView)
        //Attach tap and fling listeners to the photo view
        photoView.setOnPhotoTapListener(PhotoTapListener(this))
        photoView.setOnSingleFlingListener(ItemCallbackAdapter(this, position))
    }
}
