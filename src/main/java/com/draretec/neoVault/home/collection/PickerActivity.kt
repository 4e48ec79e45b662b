package com.draretec.neoVault.home.collection

import android.os.Bundle
import app.collection.ui.PickerAlbumCallback
import com.draretec.neoVault.BaseActivity
import elnetia.MediaPickerDialog

/**
 * Shows the media picker for the album named by the "albumName" extra. The picked files go to
 * PickerAlbumCallback, which adds them to that album and closes this activity.
 */
class PickerActivity : BaseActivity() {

    @JvmField
    var albumName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumName = intent.getStringExtra("albumName")
        // After a recreation the restored picker gets the callback again.
        val picker = supportFragmentManager.findFragmentByTag("picker") as MediaPickerDialog?
            ?: MediaPickerDialog().also { it.show(supportFragmentManager, "picker") }
        picker.onMediaSelected = PickerAlbumCallback(this)
    }
}
