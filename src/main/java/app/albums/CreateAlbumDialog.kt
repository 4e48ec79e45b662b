/*
 * Builds and shows the album-creation dialog as soon as it is constructed, so creating the object
 * is what opens it. The create and cancel buttons hand this object to their click handlers.
 */
package app.albums

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import elnetia.ClickActionHandler
import elnetia.ActionClickListener
import com.draretec.neoVault.R

@SuppressLint("InflateParams")
class CreateAlbumDialog(val context: Context, val fragmentManager: FragmentManager){


    var dialogView: View
    val dialog: AlertDialog


    init {

        val builder = AlertDialog.Builder(context)

        val inflater = LayoutInflater.from(context)
        dialogView = inflater.inflate(R.layout.dialog_create_album, null)
        builder.setView(dialogView)

        dialog = builder.create()
        // A transparent window background leaves the inflated layout to supply what is visible.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
        // Width is set after show() to 80% of the screen width, so a 1080 px screen gives 864 px.
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        dialogView.findViewById<Button>(R.id.create)!!.setOnClickListener(ActionClickListener(this, 1))
        dialogView.findViewById<Button>(R.id.cancel).setOnClickListener(ClickActionHandler(this, 1))


    }


}
