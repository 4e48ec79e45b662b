package com.draretec.neoVault.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;

import pinlock.PinCodeFragment;

/**
 * Reached from the lock screen after the current code was entered ("changeLock"): a new code is
 * created and confirmed on the PIN pad and stored as the unlock code in settings_pref, as the lock
 * screen's codeListener stores it. The SecureTable row and the secrets keep the key the files are
 * already encrypted with.
 */
public final class ChangeLockActivity extends BaseActivity {

    public final PinCodeFragment.CreateListener codeListener = new PinCodeFragment.CreateListener() {
        @Override
        public void onCodeMismatch() {
            Toast.makeText(getApplicationContext(), "Code validation error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeCreated(String encodedCode) {
            SharedPreferences.Editor editor = getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit();
            editor.putString("code", encodedCode);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Pin changed", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ((TextView) findViewById(R.id.header)).setText("Create new pin");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PinCodeFragment.create(codeListener)).commit();
    }
}
