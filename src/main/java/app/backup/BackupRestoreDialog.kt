/*
 * Builds and shows the backup or restore dialog as soon as it is constructed, inflating its own
 * layout. The enable button goes to a MultiActionClickListener and cancel to a
 * BackupDialogCancelListener. Each listener receives this instance, which exposes view and dialog.
 */
package app.backup

import elnetia.MultiActionClickListener
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.draretec.neoVault.R

@SuppressLint("InflateParams")
class BackupRestoreDialog(val context: Context) {

    var view: View
    val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(context)

        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.dialog_backup_restore, null)

        builder.setView(view)
        dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The window size is set after show(), once the dialog window is on screen.
        dialog.show()
        // Width is 85 percent of the screen, e.g. 1080 px wide gives 918 px; height wraps the
        // content.
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * 0.85).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT)

        view.findViewById<Button>(R.id.enable).setOnClickListener(MultiActionClickListener(this, 1))
        view.findViewById<Button>(R.id.cancel).setOnClickListener(BackupDialogCancelListener(this, 0))
    }

}
