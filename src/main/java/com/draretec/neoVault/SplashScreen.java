/*
 * Entry screen that initializes Firebase, sets the purchase-checking flag during the first few
 * opens and creates the billing manager. It then sends the user to the first-open screen or the
 * lock screen, depending on a saved flag, and finishes itself so it stays out of the back stack.
 */
package com.draretec.neoVault;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.premium.GoldBillingManager;
import app.premium.PurchaseState;

import com.google.firebase.FirebaseApp;

import com.draretec.neoVault.security.LockScreenActivity;

@SuppressLint("CustomSplashScreen")
public final class SplashScreen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is set up before anything else here, so the screens started below can use it.
        FirebaseApp.initializeApp(getApplicationContext());
        SharedPreferences pref = this.getSharedPreferences("PhotoVaultSharedPref", 0);
        pref.edit();
        Log.i("opens", String.valueOf(pref.getInt("NumberOfOpens", -1)));
        SharedPreferences opensPref = this.getSharedPreferences("PhotoVaultSharedPref", 0);
        opensPref.edit();
        // A missing count reads as -1, so a fresh install and counts 0 to 3 all set the flag; a
        // count of 4 or more leaves it as it is.
        if(opensPref.getInt("NumberOfOpens", -1) < 4){
            PurchaseState.checking = Boolean.TRUE;
        }
        // The instance is not kept; only its construction is needed here.
        new GoldBillingManager(this);
        SharedPreferences firstOpenPref = this.getSharedPreferences("PhotoVaultSharedPref", 0);
        firstOpenPref.edit();
        Intent intent;
        // FirstOpen defaults to true, so a fresh install goes to FirstOpenActivity; this screen
        // only reads the flag and never writes it.
        if (firstOpenPref.getBoolean("FirstOpen", true)) {
            intent = new Intent(this, FirstOpenActivity.class);
        } else {
            intent = new Intent(this, LockScreenActivity.class);
        }

        // Both extras are added to whichever intent was chosen.
        intent.putExtra("position",1);
        intent.putExtra("albumName", "Test");


        startActivity(intent);
        this.finish();
    }


}
