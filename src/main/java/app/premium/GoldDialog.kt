/*
 * Builds and immediately shows a membership offer dialog sized to 80% of the screen width. Its
 * message depends on isPremiumFeature. The enable button's click goes to ThemeClickListener
 * together with this dialog and code 2.
 */
package app.premium

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.ui.ThemeClickListener
import com.draretec.neoVault.R

@SuppressLint("InflateParams")
class GoldDialog(val isPremiumFeature: Boolean, val context: Context) {

    val dialog: AlertDialog
    var dialogView: View
    init {

        //alert dialog offering the gold membership
        val dialogBuilder = AlertDialog.Builder(context)

        val inflater = LayoutInflater.from(context)
        dialogView = inflater.inflate(R.layout.dialog_gold, null)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
        // This is set after show() because the dialog window's layout is applied when it shows. A
        // 1080-pixel-wide screen gives 864 pixels.
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val text = dialogView.findViewById<TextView>(R.id.text)
        // True means the user reached a locked feature, so the text says the feature needs Gold
        // membership. False gives the ad-removal pitch instead.
        if(isPremiumFeature){
            text.text = "This is a ${"premium"} feature only available to Neo Vault - ${"Gold"} Members.\n" +
                    "Buy the ${"Gold"} membership today to access more features!"
        }else {
            text.text = "Tired of watching ads?\n" +
                    "Check out the new ${"gold"} membership today to get rid of them!\n" +
                    "\nExplore Exciting new features and premium access to latest features."
        }
        val enable = dialogView.findViewById<TextView>(R.id.enable)
        enable.setOnClickListener(ThemeClickListener(this, 2))

    }//end of constructor block

}
