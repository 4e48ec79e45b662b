package lockscreen;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.collection.ui.BackClickListener;

import com.draretec.neoVault.R;
import com.draretec.neoVault.security.LockScreenActivity;

import pinlock.CheckResult;
import pinlock.PinCodeFragment;

/**
 * Once the PIN library's fingerprint-key check answers, shows its PIN pad: create mode on first
 * open, else login mode against the code stored in settings_pref, with "Forgot" leading to the
 * security question.
 */
public final class KeyCheckObserver implements Observer<CheckResult<Boolean>> {
    public final LockScreenActivity activity;

    public KeyCheckObserver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(CheckResult<Boolean> result) {
        if (result.error != null) {
            Log.w("KeyCheckObserver", "fingerprint key check failed: " + result.error.message);
        }
        PinCodeFragment fragment;
        if (activity.firstOpen) {
            fragment = PinCodeFragment.create(activity.codeListener);
        } else {
            String code = activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getString("code", null);
            fragment = PinCodeFragment.login(code, activity.pinListener, new BackClickListener(activity, 1));
        }
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
