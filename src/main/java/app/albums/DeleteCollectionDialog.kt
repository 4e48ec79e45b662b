/*
 * Builds and immediately shows a confirmation dialog for deleting the collection named by
 * `collectionName`; all the work happens in the constructor. It inflates the delete layout,
 * creates and shows the AlertDialog, then sizes its window and fills in the heading. The delete
 * and cancel buttons each get a listener that receives this whole object, so `dialogView` and
 * `dialog` are public for code that holds it.
 */
package app.albums

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.backup.BackupDialogCancelListener
import elnetia.MultiActionClickListener
import com.draretec.neoVault.R
import java.text.MessageFormat

@SuppressLint("InflateParams")
class DeleteCollectionDialog(val context: Context, val fragment: FragmentManager, val collectionName: String) {
    var dialogView: View
    val dialog: AlertDialog

    init {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        dialogView = inflater.inflate(R.layout.dialog_delete_album, null)
        dialogBuilder.setView(dialogView)

        val alertDialog: AlertDialog = dialogBuilder.create()
        dialog = alertDialog
        // Replaces the window's default background with a transparent color, so only the inflated
        // layout's own background shows.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
        // The width is 80% of the screen: a 1080 px wide display gives 864 px, while the height
        // wraps the content.
        val width = (context.resources.displayMetrics.widthPixels * 0.80).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)

        val dialogHeading = dialogView.findViewById<TextView>(R.id.heading)
        // For a collection named "Trips", this sets the heading to "Delete collection Trips?".
        dialogHeading.text = MessageFormat.format("{0} {1}?", "Delete collection", collectionName)

        val delete: Button = dialogView.findViewById(R.id.delete)
        // Receives this dialog object along with the code 2.
        delete.setOnClickListener(MultiActionClickListener(this, 2))

        val cancel: Button = dialogView.findViewById(R.id.cancel)
        cancel.setOnClickListener(BackupDialogCancelListener(this, 1))
    }
}
