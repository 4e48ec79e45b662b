/*
 * Builds and immediately shows the Gold membership dialog when the object is constructed. It
 * inflates the gold-files layout and shows the dialog with a transparent window background. It
 * then sizes the window to 80% of the screen width, e.g. 864 px on a 1080 px display, and wraps
 * the height. The `enable` control gets a listener holding this object, so the listener can reach
 * `dialog` and `dialogView`.
 */
package premium.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draretec.neoVault.R

@SuppressLint("InflateParams")
class GoldFilesDialog(val context: Context, showText: Boolean) {

    var dialogView: View
    val dialog: AlertDialog

    init {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        dialogView = inflater.inflate(R.layout.dialog_gold_files, null)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()

        val width = (context.resources.displayMetrics.widthPixels * 0.80).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)
        // When `showText` is false, the layout's own text is left in place. When it is true, the
        // text is replaced with the unlimited-hiding message.
        if(showText){
            dialogView.findViewById<TextView>(R.id.text).text = "Hide unlimited pictures in one go.\nBuy the Gold membership today to access more features!"
        }
        val enable: TextView = dialogView.findViewById(R.id.enable)
        // Passes this dialog object with the code 0.
        enable.setOnClickListener(PremiumClickListener(this, 0))
    }
}
