// Stand-in for GoogleAuthUtil and its exceptions (play-services-auth-base is served, but
// its token calls need Google Play services; sign-in is not rebuilt), as
// GoogleAccountCredential calls them: the token of the account signed in through the GoogleSignIn
// stand-in; the drive server stand-in keeps one app folder per token.
package com.google.android.gms.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn

object GoogleAuthUtil {
    @JvmStatic
    fun getToken(context: Context, accountName: String?, scope: String): String {
        if (accountName == null || GoogleSignIn.getLastSignedInAccount(context)?.account?.name != accountName) {
            throw GoogleAuthException("Account not signed in: $accountName")
        }
        return "local-$accountName"
    }

    /** Tokens are not cached, so there is nothing to clear. */
    @JvmStatic
    fun clearToken(context: Context, token: String) {}
}

open class GoogleAuthException(message: String?) : Exception(message)

open class UserRecoverableAuthException(message: String?, val intent: Intent?) : GoogleAuthException(message)

class GooglePlayServicesAvailabilityException(message: String?, intent: Intent?) : UserRecoverableAuthException(message, intent)
