/*
 * Shows a dialog with a media item's file name, size and date taken from a MetadataObject. The
 * dialog is built and displayed inside the constructor, so creating an instance is enough to show
 * it. The dismiss button's click is handed to ConfirmClickListener together with this dialog and
 * code 1.
 */
package app.player

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.collection.ui.ConfirmClickListener
import com.draretec.neoVault.R

@SuppressLint("InflateParams","SetTextI18n")
class FileInfoDialog(context: Context, metadata: MetadataObject) {
    val dialog: AlertDialog
    val rootView: View
    init {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.dialog_info, null)
        builder.setView(rootView)
        dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
        // The width is applied after show() because the dialog window's layout is set up when it
        // shows. On a 1080-pixel-wide screen this gives 918 pixels.
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)

        val name = rootView.findViewById<TextView>(R.id.name)
        name.text = "File name : ${metadata.name}"

        val size = rootView.findViewById<TextView>(R.id.size)
        size.text = "Size : ${metadata.size}"

        val time = rootView.findViewById<TextView>(R.id.time)
        time.text = "Time : ${metadata.date}"


        val dismiss = rootView.findViewById<Button>(R.id.dismiss)
        dismiss.setOnClickListener(ConfirmClickListener(this, 1))
    }
}
