/*
 * First-launch screen: it saves the dark theme as the app theme, starts an anonymous Firebase
 * sign-in and logs whether it worked. The continue button opens the lock screen and finishes this
 * activity, so back does not return here.
 */
package com.draretec.neoVault;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.draretec.neoVault.security.LockScreenActivity;

public final class FirstOpenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_first_open);
        SharedPreferences pref = this.getSharedPreferences("PhotoVaultSharedPref", 0);
        SharedPreferences.Editor editor = pref.edit();
        // The theme is saved after super.onCreate has already applied the old value, so it only
        // takes effect in activities created from now on.
        editor.putInt("Theme", R.style.DarkTheme);
        editor.apply();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Task task;
        // An anonymous user already signed in is kept; otherwise a new one is signed in.
        task = firebaseAuth.signInAnonymously();

        // The listener is scoped to this activity, so it is removed if the activity stops before
        // sign-in completes; the user id is read only on success.
        task.addOnCompleteListener(this, completed -> Log.i("FirstOpenActivity", completed.isSuccessful()
                ? "signed in anonymously as " + firebaseAuth.getCurrentUser().getUid() : "anonymous sign-in failed"));
    }

    public final void continueButton(View view) {
        startActivity(new Intent(this, LockScreenActivity.class));
        this.finish();
    }
}
