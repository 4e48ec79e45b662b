/*
 * Shows the collection's media as a vertically scrolling list rather than as pages, built from
 * CollectionActivity.mediaList and scrolled to the "position" extra in onCreate. Like the pager
 * screen, it clears MediaVaultSaver.vaultDir asynchronously on every resume.
 */
package com.draretec.neoVault.home.media

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.AlbumOperations
import app.media2.MediaVaultSaver
import app.player.MediaAdapter
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.home.collection.CollectionActivity

class VerticalMediaActivity : BaseActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onResume() {
        super.onResume()
        AlbumOperations(this).deleteDirectoryAsync(MediaVaultSaver.vaultDir)
    }

    private fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * The layout manager must be set before scrollToPosition; called before the first layout, the
     * position is kept and applied once the list lays out.
     */
    fun initRecycler(pos: Int) {
        try {
            (getCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            (getCachedView(R.id.recyclerView) as RecyclerView).adapter = MediaAdapter(this, CollectionActivity.mediaList)
            ( (getCachedView(R.id.recyclerView) as RecyclerView).layoutManager as LinearLayoutManager).scrollToPosition(pos)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }



    /**
     * Takes a View to match the click-handler signature; the view itself is ignored.
     */
    fun back(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vertical_media)
        intent.extras?.let {
            try{
            initRecycler(it.getInt("position"))
            } catch(ex:Exception){
                ex.printStackTrace()
            }
        }

    }
}
