package permissions

import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/** "Allow" on a permission rationale: asks the system for the permission. */
class PermissionRequestListener(private val activity: Activity, private val permission: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
    }
}
