/*
 * Only success is handled, by calling openNextScreen on the held activity. Errors and failed
 * attempts fall to the base class's empty methods.
 */
package lockscreen;

import androidx.biometric.BiometricPrompt;

import com.draretec.neoVault.security.LockScreenActivity;

/** A recognised fingerprint unlocks like a correct PIN. */
public final class FingerprintAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final LockScreenActivity activity;

    public FingerprintAuthCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        LockScreenActivity.openNextScreen(activity);
    }
}
