/*
 * A single shared button handler that only dismisses the dialog it belongs to.
 */
package permissions

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
