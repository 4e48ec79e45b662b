/*
 * Handles clicks for several screens in one listener, with the integer code choosing which type
 * context is cast to and what is done with it. A code that does not match the object passed in
 * fails with a ClassCastException at click time, not when the listener is built.
 */
package elnetia

import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.albums.AlbumListFragment
import app.albums.CreateAlbumDialog
import com.draretec.neoVault.R
import com.draretec.neoVault.navigationItems.SettingsActivity
import java.io.File

class ActionClickListener(
    private val context: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 closes the picker, 1 creates an album, anything else applies the yellow theme
        when (action) {
            0 -> {
                val instance = context as MediaPickerDialog
                instance.dismiss()
            }
            1 -> {
                val instance = context as CreateAlbumDialog
                // Read at click time from the dialog's inflated view; dialogView must be set by
                // then or the !! throws.
                val albumName = (instance.dialogView!!.findViewById<View>(R.id.albumName) as EditText).text.toString()
                fun checkState() {
                    if (albumName.isEmpty())
                        Toast.makeText(instance.context, "Enter album name", Toast.LENGTH_SHORT).show()
                    else {
                        try {
                            // Album folders sit directly under the app's external DCIM directory,
                            // so a name that matches any existing file or folder there is refused.
                            if (File(instance.context.getExternalFilesDir(Environment.DIRECTORY_DCIM), albumName).exists()) {
                                Toast.makeText(instance.context, "Collection Already exists", Toast.LENGTH_SHORT).show()
                            } else{
                                val albumDir = File(instance.context.getExternalFilesDir(Environment.DIRECTORY_DCIM), albumName)
                                if (!albumDir.exists()) albumDir.mkdirs()
                                instance.dialog.dismiss()
                            }
                            // Runs for both an existing name and a newly created one, reloading
                            // the album list; the dialog stays open only when the name already
                            // existed.
                            instance.fragmentManager!!
                                .beginTransaction()
                                .replace(R.id.frameLayout, AlbumListFragment())
                                .commit()
                        } catch (e: Exception) {
                            Log.e("exception", e.localizedMessage!!)
                        }
                    }
                }
                checkState()
            }
            else -> {
                val instance = context as SettingsActivity
                instance.applyTheme(R.style.YellowTheme)
            }

        }

    }
}
