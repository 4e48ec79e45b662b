package com.draretec.neoVault;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import c9.u0_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.draretec.neoVault.security.LockScreenActivity;

import d5.j_2;

import e9.g0_2;
import e9.l0_2;

public final class FirstOpenActivity extends BaseActivity {

    public static final int initialState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_first_open);
        SharedPreferences pref = this.getSharedPreferences("PhotoVaultSharedPref", 0);
        SharedPreferences.Editor editor = pref.edit();
        // This activity's own theme was already applied in BaseActivity.onCreate, so the stored
        // dark theme only takes effect for activities created after this point.
        editor.putInt("Theme", R.style.DarkTheme);
        editor.apply();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Task task;
        // Both branches produce a Task, and the same completion listener is attached to it below.
        if (firebaseAuth.f == null || firebaseAuth.f.a0() == false){
            task = firebaseAuth.e.zzB(firebaseAuth.a, new u0_2(firebaseAuth), firebaseAuth.i);
        }else{
            l0_2 currentUser = (l0_2)firebaseAuth.f;
            currentUser.o = false;
            task = Tasks.forResult(new g0_2(currentUser));
        }

        // The listener is scoped to this activity, so it is removed when the activity stops rather
        // than outliving it.
        task.addOnCompleteListener(this, new j_2(firebaseAuth, 3));
    }

    /**
     * Finishing here takes this screen off the back stack, so Back from the lock screen does not
     * return to it.
     */
    public final void continueButton(View view) {
        startActivity(new Intent(this, LockScreenActivity.class));
        this.finish();
    }
}
