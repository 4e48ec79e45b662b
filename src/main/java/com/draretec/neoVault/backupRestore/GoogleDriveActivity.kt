/*
 * Connects a Google account and uses it to back up vault files to Google Drive or restore them
 * from it, with the transfer work handed to DriveBackupSync. On creation the activity starts
 * sign-in if no account is cached and builds the Drive client from whatever account is cached.
 * onActivityResult builds the client again when the sign-in screen returns, so driveService stays
 * null until an account exists. The backup and restore handlers each check sign-in and
 * connectivity, show a notification, run the sync in a coroutine, and post the outcome back to the
 * UI thread as a toast. The interstitial helper must be assigned in onCreate before any button
 * handler runs.
 */
package com.draretec.neoVault.backupRestore

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions.centerCropTransform
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.backupRestore.explore.ExploreActivity
import app.actions.DeleteActionHelper
import app.backup.BackupNotifier
import app.backup.DriveBackupSync
import app.premium.GoldDialog
import app.premium.PurchaseState
import app.media2.AlbumOperations
import app.media2.MediaVaultSaver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GoogleDriveActivity : BaseActivity() {

    /**
     * Client built by createDriveService and passed unchanged to DriveBackupSync; it is null while
     * no signed-in account is cached.
     */
    var driveService: Drive? = null
    /**
     * Assigned at the end of onCreate, and backup and restore call show() on it before any other
     * step.
     */
    lateinit var interstitial: DeleteActionHelper

    companion object {
        /**
         * Request code for the sign-in intent, matched again in onActivityResult.
         */
        const val REQUEST_SIGN_IN = 0
    }


    /**
     * Counts as signed in whenever Google Play services has a last signed-in account cached; no
     * token or scope is checked here.
     */
    fun isSignedIn(): Boolean {
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)
        return googleSignInAccount != null
    }

    /**
     * Does nothing when an account is cached; otherwise it launches the sign-in screen asking for
     * an ID token, email and both Drive scopes, and the result arrives in onActivityResult.
     */
    fun startSignIn() {

        if (!isSignedIn()) {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestEmail()
                .build()

            val googleSignInClient = GoogleSignIn.getClient(this, signInOptions)
            val intent = googleSignInClient.signInIntent
            startActivityForResult(intent, REQUEST_SIGN_IN)
        }
    }


    /**
     * Builds the client from the cached account and, as a side effect, writes the account name and
     * photo into the header views. The credential carries only the DRIVE_APPDATA scope. It returns
     * null when no account is cached, or when building throws, in which case sign-in is started
     * again.
     */
    fun createDriveService(): Drive? {
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)

        if (googleSignInAccount != null) {
            val credential = GoogleAccountCredential.usingOAuth2(
                this, listOf(DriveScopes.DRIVE_APPDATA)
            )
            credential.selectedAccount = googleSignInAccount.account!!
            findViewById<TextView>(R.id.accountTitle).text = credential.selectedAccountName
            try {
                // The photo is optional and a load error is only logged, so the header still shows
                // the account name.
                if (googleSignInAccount.photoUrl != null) {
                    Glide.with(this)
                        .asDrawable().load(googleSignInAccount.photoUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .apply(centerCropTransform())
                        .into(findViewById<ImageView>(R.id.accountImage))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                return Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    JacksonFactory.getDefaultInstance(),
                    credential
                )
                    .setApplicationName(getString(R.string.app_name))
                    .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                startSignIn()
            }
        }
        return null
    }

    /**
     * Toggles the account. When signed out it starts sign-in, but the createDriveService call that
     * follows still finds no cached account and returns null; the usable client comes from
     * onActivityResult. When signed in it signs out and resets the header to its default text and
     * icon.
     */
    fun account(view: View){
        if(!isSignedIn()) {
            startSignIn()
            driveService = createDriveService()
        } else {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
            GoogleSignIn.getClient(this, options)
                .signOut()
                .addOnSuccessListener(OnSuccessListener {

                    findViewById<TextView>(R.id.accountTitle).text = "Sign in"
                    findViewById<ImageView>(R.id.accountImage)
                        .setImageResource(R.drawable.google_drive_icon)
                })
                .addOnFailureListener(OnFailureListener { it.printStackTrace() })
        }
    }
    fun back(view:View){

        onBackPressed()
    }

    /**
     * The interstitial is shown before any check, so it appears even when the backup is refused
     * for lack of an account or network.
     */
    fun backup(view:View){

        interstitial.show()

        val message: String

        if (isSignedIn()) {

            if (isNetworkAvailable()) {

                val notifier = BackupNotifier(this, "Google Drive backup")
                notifier.showNotification()
                Toast.makeText(this, "Backup started", Toast.LENGTH_SHORT).show()
                // Captured because inside the launch lambda `this` refers to the coroutine scope,
                // not the activity.
                val activity = this

                // GlobalScope is not tied to the activity lifecycle, so the upload keeps running
                // after the activity finishes.
                GlobalScope.launch {

                    // The GoogleJsonResponseException handler must come before the general
                    // Exception handler, because it is a subclass and would otherwise never be
                    // reached.
                    try {

                        val result = DriveBackupSync(activity, driveService).uploadFiles()
                        runOnUiThread {
                            notifier.cancelNotification()
                            // The toast text is whatever result.toString() produces.
                            Toast.makeText(activity, result.toString(), Toast.LENGTH_SHORT).show()
                        }

                    } catch(googleResponse: GoogleJsonResponseException) {

                        runOnUiThread {
                            notifier.cancelNotification()
                            Toast.makeText(activity, "Google Drive request failed", Toast.LENGTH_SHORT).show()
                        }

                    } catch (e: Exception) {

                        e.printStackTrace()
                        runOnUiThread {
                            notifier.cancelNotification()
                            Toast.makeText(activity, "Backup failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Returning here skips the shared toast at the end, which only the two refusal
                // branches reach with a message set.
                return

            } else {
                message = "Please check your internet connection"
            }
        } else {
            message = "Account not connected"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Explore needs a purchase first, then a cached account, then a network; each failed check
     * shows its own message.
     */
    fun explore(view: View){

        if(PurchaseState.purchased){

            val message: String
            if (isSignedIn()) {
                if(isNetworkAvailable()){
                    val exploreActivity = Intent(this, ExploreActivity::class.java)
                    startActivity(exploreActivity)
                    return
                } else {
                    message = "Please check your internet connection"
                }
            } else {
                message = "Account not connected"
            }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        }else{
            //Show the gold dialog
            GoldDialog(true, this)
        }

    }

    /**
     * Mirrors backup but downloads instead. After the download, deleteDirectoryAsync is called on
     * MediaVaultSaver.vaultDir, and only then is the notification cancelled.
     */
    fun restore(view: View){

        interstitial.show()

        val message: String

        if (isSignedIn()) {

            if (isNetworkAvailable()) {

                val notifier = BackupNotifier(this, "Restoring private files")
                notifier.showNotification()
                Toast.makeText(this, "Restoring files", Toast.LENGTH_SHORT).show()
                val activity = this

                GlobalScope.launch {
                    try {

                        val result = DriveBackupSync(activity, driveService).downloadFiles()

                        AlbumOperations(activity).deleteDirectoryAsync(MediaVaultSaver.vaultDir)
                        runOnUiThread {
                            notifier.cancelNotification()
                            Toast.makeText(activity, result.toString(), Toast.LENGTH_SHORT).show()
                        }

                    } catch(googleResponse: GoogleJsonResponseException) {

                        runOnUiThread {
                            notifier.cancelNotification()
                            Toast.makeText(activity, "Google Drive request failed", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {

                        e.printStackTrace()
                        runOnUiThread {
                            notifier.cancelNotification()
                            Toast.makeText(activity, "Restore failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                return

            } else {
                message = "Please check your internet connection"
            }
        } else {
            message = "Account not connected"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * When there is no active network, activeNetworkInfo is null and the !! throws; the catch
     * turns that into false. A network that is still connecting counts as available.
     */
    fun isNetworkAvailable(): Boolean {

        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var returnValue = false
        try {
            returnValue = connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting

        } catch (e: Exception) {
            returnValue = false
        }

        return returnValue
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGN_IN) {
            // Any completion, successful or not, rebuilds the client, because createDriveService
            // reads the cached last account rather than this task's result.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnCompleteListener {
                    driveService = createDriveService()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before createDriveService, which writes into the accountTitle and
        // accountImage views of this layout.
        setContentView(R.layout.activity_google_drive)
        startSignIn()
        driveService = createDriveService()

        interstitial = DeleteActionHelper(this)
    }
}
