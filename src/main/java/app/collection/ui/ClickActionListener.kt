/*
 * Serves three screens through one click listener, choosing the action by the `kind` code given at
 * construction. Code 0 opens a delete confirmation on a CollectionActivity. Code 1 starts the
 * yearly purchase on a GoldFragment. Any other value validates and saves a security question and
 * answer on a SecurityQuestionsActivity. Each branch casts `target` to its own type, so a `kind`
 * paired with the wrong target throws ClassCastException on click.
 */
package app.collection.ui

import elnetia.ClickActionHandler
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.premium.GoldFragment
import com.draretec.neoVault.R
import com.draretec.neoVault.home.MainActivity
import com.draretec.neoVault.home.collection.CollectionActivity
import com.draretec.neoVault.security.SecurityQuestionsActivity
import java.util.Locale

class ClickActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as CollectionActivity
                val dialogBuilder = AlertDialog.Builder(activity)
                val inflater = LayoutInflater.from(activity)
                val dialogView: View = inflater.inflate(R.layout.dialog_delete_album, null)
                dialogBuilder.setView(dialogView)

                val dialog: AlertDialog = dialogBuilder.create()
                dialog.window?.setBackgroundDrawableResource(R.color.transparent)
                dialog.show()
                // The width is 80% of the screen width, for example 864 px on a 1080 px display,
                // and the height wraps the content.
                val width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window?.setLayout(width, height)

                dialog.show()

                // Reuses the album-delete layout but overwrites both texts, so the dialog asks
                // about the selected files.
                dialogView.findViewById<TextView>(R.id.heading).text = "Delete Files?"
                dialogView.findViewById<TextView>(R.id.subHeading).text =
                    "The selected items will be deleted and cannot be recovered later."

                val delete: Button = dialogView.findViewById(R.id.delete)
                // The confirm button gets both the dialog and the activity, while cancel only
                // needs the dialog.
                delete.setOnClickListener(DeleteConfirmClickListener(dialog, activity))

                val cancel: Button = dialogView.findViewById(R.id.cancel)
                cancel.setOnClickListener(ClickActionHandler(dialog, 2))
                return
            }

            1 -> {
                val fragment = target as GoldFragment
                // Hands the fragment's own `yearlyDetails` to its billing launcher.
                fragment.launchBillingFlow(fragment.yearlyDetails)
                return
            }
            else -> {
                val activity = target as SecurityQuestionsActivity
                // Reads the answer fresh from the input on each click and stores it on the
                // activity before validating it.
                activity.answer = activity.findViewById<EditText>(R.id.securityAnswer).text.toString()
                val message: String
                // A negative `selectedQuestion` means no question was picked. This check runs
                // first, so a missing question is reported even when an answer was typed. An
                // answer of only spaces still counts as non-empty.
                if (activity.selectedQuestion < 0) {
                    message = "Please choose a question"
                } else if (activity.answer.isNotEmpty()) {
                    // Saves to the private preferences file "PhotoVaultSharedPref", under the keys
                    // "securityQuestion" and "SecurityAnswer".
                    val editor = activity.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE).edit()
                    editor.putInt("securityQuestion", activity.selectedQuestion)
                    editor.apply()
                    // The answer is stored lowercased with the device's default locale, so "Rex"
                    // is saved as "rex".
                    editor.putString("SecurityAnswer", activity.answer.lowercase(Locale.getDefault()))
                    editor.apply()
                    Toast.makeText(activity, "Answer saved", Toast.LENGTH_SHORT).show()
                    // After a successful save it moves on to MainActivity and finishes this
                    // screen, which takes it off the back stack.
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                    return
                } else {
                    message = "Please provide the answer"
                }
                // Reached by both validation failures, which show their message and leave the
                // screen open.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                return
            }
        }
    }
}
