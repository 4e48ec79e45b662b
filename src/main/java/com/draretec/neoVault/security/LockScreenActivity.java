package com.draretec.neoVault.security;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.x0_2;
import androidx.biometric.p_2;
import androidx.biometric.s;
import androidx.biometric.t_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.z_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import ads.AdBannerLoader;

import com.google.android.gms.ads.AdView;
import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.database.DatabaseClass;
import com.draretec.neoVault.home.MainActivity;

import j3.g_2;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.media.g0_2;

import lockscreen.FingerprintAuthCallback;
import lockscreen.FingerprintSetup;
import lockscreen.KeyCheckObserver;
import lockscreen.SecureValuesObserver;

import n5.h_2;

import secrets.Secrets;

import app.vault.database.InsertSecureContinuation;
import app.vault.database.SecureDao;
import app.vault.database.SecureDaoImpl;
import app.vault.database.SecureLiveData;
import app.vault.database.SecureRepository;

import xb.h0_2;

public final class LockScreenActivity extends BaseActivity {
    public static final int defaultFlags = 0;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public boolean firstOpen;
    public boolean changeLockRequested;
    public final i3.a_2.f_2 codeListener = new i3.a_2.f_2() {

        @Override
        public void b() {
            Toast.makeText(getApplicationContext(), "Code validation error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(String encodedCode) {
            h_2.f(encodedCode, "encodedCode");
            Context context = getApplicationContext();
            // The code goes into "settings_pref", while every other flag here uses
            // "PhotoVaultSharedPref". Readers must use the matching file.
            SharedPreferences settings = context.getSharedPreferences("settings_pref", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("code", encodedCode);
            editor.apply();

            Application application = getApplication();
            h_2.e(application, "application");
            SecureRepository repository = new SecureRepository(application);

            // The 16-byte salt is drawn fresh every time a code is saved. It is kept in memory for
            // this session and also stored with the code by the background insert, so both copies
            // must stay paired.
            SecureRandom random = new SecureRandom();
            byte[] b = new byte[16];
            random.nextBytes(b);
            Secrets.encodedCode = encodedCode;
            Secrets.salt = b;

            // The insert runs asynchronously, and the screen change below does not wait for it to
            // finish.
            h_2.l(h0_2.f, null, 0, new InsertSecureContinuation(encodedCode, b, repository, null), 3, null);
            openNextScreen(LockScreenActivity.this);
        }
    };

    public final i3.a_2.g_2 pinListener = new i3.a_2.g_2() {
        @Override
        public void b() {
            Toast.makeText(getApplicationContext(), "Pin failed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a() {
            openNextScreen(LockScreenActivity.this);
        }
    };

    public static final void openNextScreen(LockScreenActivity activity) {
        Intent intent;
        // A change-lock request skips the database read, the first-open reset and the
        // security-question check.
        if (activity.changeLockRequested) {
            intent = new Intent(activity, ChangeLockActivity.class);
        } else {
            Application application = activity.getApplication();
            h_2.e(application, "application");
            SecureDao daoSecure = DatabaseClass.getDatabase(application).daoSecure();
            h_2.e(daoSecure, "db.daoSecure()");
            SecureDaoImpl secureDaoImpl = (SecureDaoImpl) daoSecure;
            g0_2 query = g0_2.j("SELECT * FROM SecureTable", 0);
            SecureLiveData secureValues = new SecureLiveData(secureDaoImpl, secureDaoImpl.database.b, query);
            LiveData liveData = secureValues.values;
            h_2.e(liveData, "daoSecure.values");
            liveData.e(SecureValuesObserver.INSTANCE);
            // FirstOpen is cleared only after a code or pin succeeds. Leaving setup early shows
            // the create-pin screen again next time.
            if (activity.firstOpen) {
                SharedPreferences prefs = activity.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("FirstOpen", false);
                editor.apply();
            }

            SharedPreferences sp = activity.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
            sp.edit();
            // A value of -1 means no security question has been stored yet, so the user is sent to
            // set one before reaching the main screen.
            int securityQuestions = sp.getInt("securityQuestion", -1);
            if (securityQuestions < 0) {
                intent = new Intent(activity, SecurityQuestionsActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);
            }

        }
        // finish() removes the lock screen from the back stack, so Back cannot return to it.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        new l3.a_2();
        LiveData fingerprintKeyResult = new k3.a_2<>();

        // Check whether the fingerprint key is already in the key store
        j3.c_2 keyStore = (j3.c_2) g_2.b.a;
        Objects.requireNonNull(keyStore);
        try {
            Boolean keyExists = keyStore.a.a("fp_pin_lock_screen_key_store");
            // Both the found and the error outcome are posted to the same result, so the observer
            // below always receives exactly one value.
            fingerprintKeyResult.j(new j3.d_2<>(keyExists));
        } catch (j3.f_2 exception) {
            j3.e_2 error = exception.a();
            fingerprintKeyResult.j(new j3.d_2<>(error));
        }

        fingerprintKeyResult.d(this, new KeyCheckObserver(this));

        SharedPreferences sp = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
        sp.edit();
        boolean firstOpen = sp.getBoolean("FirstOpen", true);
        this.firstOpen = firstOpen;
        // On first open, the "changeLock" extra is never read, so setup always follows the
        // create-pin path.
        if (firstOpen) {
            TextView header = (TextView)findCachedView(R.id.header);
            header.setText("Create pin to continue");

            p_2.c_2 builder = new p_2.c_2(this);
            // A result of 0 means biometrics can be used. Any other result stores
            // Fingerprint=false so later launches skip the prompt.
            if (new p_2(builder).a() == 0) {
                new FingerprintSetup(this);
            } else{
                SharedPreferences sharedPreference = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("Fingerprint", false);
                editor.apply();
            }
        }else {
            // This is read only after setup, because the first-open path must not branch to
            // ChangeLockActivity.
            this.changeLockRequested = getIntent().getBooleanExtra("changeLock", false);

            if (!this.firstOpen) {
                SharedPreferences settings = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                settings.edit();
                // The default is true, so a device that never stored the flag still attempts the
                // prompt.
                boolean useFingerPrint = settings.getBoolean("Fingerprint", true);
                if (useFingerPrint) {
                    p_2.c_2 builder = new p_2.c_2(this);
                    int canAuthenticate = new p_2(builder).a();
                    // The prompt is still launched after this toast. Code 12 gets its own message
                    // about a missing sensor.
                    if (canAuthenticate != 0) {
                        Toast.makeText(this,
                                canAuthenticate != 12 ? "Fingerprint error" : "This device does not have a fingerprint sensor",
                                Toast.LENGTH_SHORT).show();
                    }

                    Object mainExecutorLock = f0.a_2.a;
                    int sdkInt = Build.VERSION.SDK_INT;
                    Executor service;
                    // On API 28 and above the platform main executor is used. Below that, work is
                    // posted through a Handler on the main looper. Either way the callback runs on
                    // the main thread.
                    if (sdkInt >= 28) {
                        service = f0.a_2.g_2.a(this);
                    } else {
                        Looper mainLooper = getMainLooper();
                        Handler mainHandler = new Handler(mainLooper);
                        service = new l0.c_2(mainHandler);
                    }
                    Executor executor = service;
                    h_2.e(executor, "getMainExecutor(this)");
                    FingerprintAuthCallback callback = new FingerprintAuthCallback(this);
                    o_2 compatActivity = this;
                    z_2 fragmentManager = compatActivity.getSupportFragmentManager();
                    t_2 viewModel = new d0_2(compatActivity).a(t_2.class);
                    if (viewModel != null) {
                        viewModel.c = executor;
                        viewModel.d = callback;
                    }

                    if (TextUtils.isEmpty("Neo Vault"))
                        throw new IllegalArgumentException("Title must be set and non-empty.");


                    if (!androidx.biometric.c_2.b(0)) {
                        String message = x0_2.a("Authenticator combination is unsupported on API ", sdkInt, ": ")
                                .append(String.valueOf(0)).toString();
                        throw new IllegalArgumentException(message);
                    }

                    if ((TextUtils.isEmpty("Cancel"))){
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }
                    TextUtils.isEmpty("Cancel");

                    s info = new s("Neo Vault", null, "Use your fingerprint to login", "Cancel", true, false, 0);

                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                    } else {
                        // No fragment transaction is made once the state is saved. The prompt is
                        // skipped and only a log entry is written.
                        if (!fragmentManager.T()) {
                            // An existing prompt fragment is looked up by tag, so repeated
                            // launches do not add a second one.
                            androidx.biometric.e_2 fragment = (androidx.biometric.e_2) fragmentManager.I("androidx.biometric.BiometricFragment");
                            if (fragment == null) {
                                fragment = new androidx.biometric.e_2();
                                androidx.fragment.app.b_2 backStackEntry = new androidx.fragment.app.b_2(fragmentManager);
                                backStackEntry.e(0, fragment, "androidx.biometric.BiometricFragment", 1);
                                backStackEntry.d();
                                fragmentManager.C(true);
                                fragmentManager.J();
                            }

                            o_2 activity = fragment.getLifecycleActivity();
                            if (activity == null) {
                                Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                            } else {
                                t_2 fragmentViewModel = fragment.g;
                                fragmentViewModel.e = info;
                                fragmentViewModel.f = null;
                                fragment.g.j = fragment.g() ? fragment.getString(R.string.confirm_device_credential_password) : null;
                                // When device credentials apply and the check with 0xff is
                                // nonzero, this branch is taken instead of showing the prompt.
                                if (fragment.g() && new p_2(new p_2.c_2(activity)).b(0xff) != 0) {
                                    fragment.g.m = true;
                                    fragment.i();
                                } else if (!fragment.g.o) {
                                    fragment.m();
                                } else {
                                    Handler handler = fragment.f;
                                    androidx.biometric.e_2.g_2 showPrompt = new androidx.biometric.e_2.g_2(fragment);
                                    // In this state the prompt is shown after a 600 ms delay
                                    // instead of immediately.
                                    handler.postDelayed(showPrompt, 600L);
                                }
                            }
                        } else {
                            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                        }
                    }
                }
            }

        }

        // The banner is loaded on both the first-open and the unlock paths.
        AdView adView = (AdView) findCachedView(R.id.adView);
        h_2.e(adView, "adView");
        new AdBannerLoader(this, adView);
    }


    /**
     * Only non-null views are cached, so an id missing from the layout is looked up again on every
     * call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cachedViews = viewCache;
        View view = cachedViews.get(id);
        if (view == null) {
            view = m().e(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

}
