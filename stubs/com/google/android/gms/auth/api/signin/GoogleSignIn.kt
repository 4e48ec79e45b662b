// Stand-in for Google Sign-In (play-services-auth is served, but it needs
// Google Play services; sign-in is not rebuilt): a local account kept in
// SharedPreferences. The sign-in intent, answered with RESULT_OK and a data intent (the request
// intent itself will do), signs it in; an answer without data is a cancelled sign-in; signOut clears it.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val LOCAL_ACCOUNT = "user@localhost"
    private var appContext: Context? = null

    internal fun prefs(context: Context) =
        context.applicationContext.also { appContext = it }.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? =
        prefs(context).getString("account", null)?.let { GoogleSignInAccount(Account(it, "com.google")) }

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context.also { prefs(it) })

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val context = appContext
        if (data == null || context == null) return Tasks.forException(ApiException(Status(12501, "Sign in cancelled")))
        val name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: LOCAL_ACCOUNT
        prefs(context).edit().putString("account", name).apply()
        return Tasks.forResult(GoogleSignInAccount(Account(name, "com.google")))
    }
}

class GoogleSignInClient(private val context: Context) {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, GoogleSignIn.LOCAL_ACCOUNT)

    fun signOut(): Task<Void> {
        GoogleSignIn.prefs(context).edit().remove("account").apply()
        return Tasks.forResult<Void>(null)
    }
}

/** A local account has no profile photo. */
class GoogleSignInAccount(val account: Account?) {
    val photoUrl: Uri? = null
}

class GoogleSignInOptions private constructor() {
    class Builder(options: GoogleSignInOptions) {
        fun requestIdToken(clientId: String) = this
        fun requestScopes(scope: Scope, vararg more: Scope) = this
        fun requestEmail() = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
