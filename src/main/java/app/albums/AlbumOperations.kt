/*
 * Renames an album directory under the app's external DCIM folder, then rewrites the stored path
 * of each media entry it held. The entries are read before the directory moves, and the database
 * updates run afterward in a coroutine, so the method returns true as soon as the move succeeds.
 */
package app.albums

import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.draretec.neoVault.database.DatabaseClass
import app.media2.AlbumOperations as MediaAlbumOperations
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class AlbumOperations(private val context: Context,private val albumName: String){
    /** Returns false when the rename is refused. */
    fun renameFile(newName: String): Boolean {
        val dir= File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM),albumName)
        try {
            val newPath = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), newName)
            // Any existing entry with the new name, file or folder, refuses the rename with a
            // toast.
            if (newPath.exists()) {
                Toast.makeText(context, "Collection already exists", Toast.LENGTH_SHORT)
                    .show()
                return false
            } else {
                // Read before renameTo, so each entry still carries its old mediaPath, which
                // updatePath uses to find the row.
                val list=MediaAlbumOperations(context).listAlbum(albumName)
                if (!dir.renameTo(newPath)) return false
                // The path updates run in GlobalScope, so this returns before they finish. Exceptions
                // inside the coroutine are not caught by the surrounding try.
                GlobalScope.launch {
                    val app = (context.applicationContext) as Application
                    val daoImages=DatabaseClass.getDatabase(app).imagesDao()
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), newName)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val newPath= file.absolutePath
                    list.map {
                        // The new path joins the renamed directory and the entry's title, so
                        // DCIM/Trips with title a.jpg gives DCIM/Trips/a.jpg.
                        val myPath=newPath+ File.separator+it.title
                        Log.i("new Path",myPath)
                        Log.i("Old Path",it.mediaPath!!)
                        daoImages.updatePath(myPath, it.mediaPath)
                    }

                }


            }

        }
        catch (e: Exception) {
            return false
        }

        return true
    }

}
