/*
 * Gates the vault behind a PIN and, where set up, a biometric prompt. On first launch the user
 * creates a PIN: codeListener saves the encoded code, puts it and a fresh random salt in Secrets,
 * and starts a background insert through SecureRepository. Later launches check the PIN or show a
 * BiometricPrompt. Both PinCodeFragment listeners end in openNextScreen, which reads the firstOpen
 * and changeLockRequested fields that onCreate sets, so onCreate must run before either listener
 * fires.
 */
package com.draretec.neoVault.security;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import ads.AdBannerLoader;

import com.google.android.gms.ads.AdView;
import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;
import com.draretec.neoVault.database.DatabaseClass;
import com.draretec.neoVault.home.MainActivity;

import fingerprint.FingerprintSetupDialog;

import pinlock.CheckError;
import pinlock.CheckException;
import pinlock.CheckResult;
import pinlock.KeyStoreHelper;
import pinlock.PinCodeFragment;
import pinlock.PinLock;
import pinlock.PinLockViewModel;
import pinlock.ResultLiveData;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import lockscreen.FingerprintAuthCallback;
import lockscreen.KeyCheckObserver;
import lockscreen.SecureValuesObserver;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.security.Secrets;

import app.vault.database.InsertSecureContinuation;
import app.vault.database.SecureDao;
import app.vault.database.SecureDaoImpl;
import app.vault.database.SecureLiveData;
import app.vault.database.SecureRepository;

public final class LockScreenActivity extends BaseActivity {

    /**
     * Filled lazily by findCachedView and keyed by view id; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Copied from the "FirstOpen" preference in onCreate; openNextScreen uses it to clear that
     * flag once a PIN exists.
     */
    public boolean firstOpen;
    /**
     * Read from the intent extra only when this is not the first open, so on a first run it stays
     * false and ChangeLockActivity is never chosen.
     */
    public boolean changeLockRequested;
    public final PinCodeFragment.CreateListener codeListener = new PinCodeFragment.CreateListener() {

        @Override
        public void onCodeMismatch() {
            Toast.makeText(getApplicationContext(), "Code validation error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeCreated(String encodedCode) {
            Context context = getApplicationContext();
            // Mode 0 is Context.MODE_PRIVATE; the code goes into "settings_pref", a separate file
            // from the "PhotoVaultSharedPref" flags read elsewhere.
            SharedPreferences settings = context.getSharedPreferences("settings_pref", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("code", encodedCode);
            editor.apply();

            Application application = getApplication();
            SecureRepository repository = new SecureRepository(application);

            SecureRandom random = new SecureRandom();
            // 16 bytes gives a 128-bit salt, drawn anew for every created code.
            byte[] b = new byte[16];
            random.nextBytes(b);
            Secrets.password = encodedCode;
            Secrets.salt = b;

            // Runs on GlobalScope, so the insert is not tied to this activity and keeps going
            // after openNextScreen below finishes it; the screen switch does not wait for it.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsertSecureContinuation(encodedCode, b, repository, null));
            openNextScreen(LockScreenActivity.this);
        }
    };

    public final PinCodeFragment.LoginListener pinListener = new PinCodeFragment.LoginListener() {
        @Override
        public void onCodeRejected() {
            Toast.makeText(getApplicationContext(), "Pin failed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeAccepted() {
            openNextScreen(LockScreenActivity.this);
        }
    };

    /**
     * Static and takes the activity explicitly, so both anonymous listeners can call it with
     * LockScreenActivity.this.
     */
    public static final void openNextScreen(LockScreenActivity activity) {
        Intent intent;
        if (activity.changeLockRequested) {
            intent = new Intent(activity, ChangeLockActivity.class);
        } else {
            Application application = activity.getApplication();
            SecureDao daoSecure = DatabaseClass.getDatabase(application).secureDao();
            SecureDaoImpl secureDaoImpl = (SecureDaoImpl) daoSecure;
            // The 0 is the bind-argument count, since the query has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SecureTable", 0);
            SecureLiveData secureValues = new SecureLiveData(secureDaoImpl, secureDaoImpl.__db.getQueryExecutor(), query);
            LiveData liveData = secureValues.getLiveData();
            // observeForever has no lifecycle owner, so the observer stays attached to the
            // SecureTable query after this activity finishes two steps later.
            liveData.observeForever(SecureValuesObserver.INSTANCE);
            if (activity.firstOpen) {
                SharedPreferences prefs = activity.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Clearing the flag here means the PIN-creation header and fingerprint setup
                // appear only until one created PIN has been routed onward.
                editor.putBoolean("FirstOpen", false);
                editor.apply();
            }

            SharedPreferences sp = activity.getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
            sp.edit();
            // A missing key gives -1, and any negative value sends the user to
            // SecurityQuestionsActivity (for example on a fresh install); 0 or more goes to
            // MainActivity.
            int securityQuestions = sp.getInt("securityQuestion", -1);
            if (securityQuestions < 0) {
                intent = new Intent(activity, SecurityQuestionsActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);
            }

        }
        activity.startActivity(intent);
        // Finishing removes the lock screen from the back stack, so Back from the next screen does
        // not return here.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        new PinLockViewModel();
        // Holds either the Boolean alias result or a CheckError, which KeyCheckObserver receives.
        ResultLiveData fingerprintKeyResult = new ResultLiveData<>();

        // Check whether the fingerprint key is already in the key store
        KeyStoreHelper keyStore = PinLock.INSTANCE.keyStoreHelper;
        // Stops with a NullPointerException right here if PinLock's key store helper was never
        // set.
        Objects.requireNonNull(keyStore);
        try {
            Boolean keyExists = keyStore.keyCheck.containsAlias("fp_pin_lock_screen_key_store");
            fingerprintKeyResult.setValue(new CheckResult<>(keyExists));
        } catch (CheckException exception) {
            CheckError error = exception.getError();
            fingerprintKeyResult.setValue(new CheckResult<>(error));
        }

        // With this activity as owner, the value already set above is delivered once the activity
        // becomes active.
        fingerprintKeyResult.observe(this, new KeyCheckObserver(this));

        SharedPreferences sp = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
        sp.edit();
        // Defaults to true, so a missing key counts as a first open.
        boolean firstOpen = sp.getBoolean("FirstOpen", true);
        this.firstOpen = firstOpen;
        if (firstOpen) {
            TextView header = (TextView)findCachedView(R.id.header);
            header.setText("Create pin to continue");

            // Fingerprint setup is offered only when biometrics can authenticate; otherwise
            // "Fingerprint" is stored as false so later launches skip the prompt.
            if (BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                new FingerprintSetupDialog(this);
            } else{
                SharedPreferences sharedPreference = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("Fingerprint", false);
                editor.apply();
            }
        }else {
            this.changeLockRequested = getIntent().getBooleanExtra("changeLock", false);

            if (!this.firstOpen) {
                SharedPreferences settings = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE);
                settings.edit();
                // Defaults to true, so the prompt is tried unless a false value was stored.
                boolean useFingerPrint = settings.getBoolean("Fingerprint", true);
                if (useFingerPrint) {
                    int canAuthenticate = BiometricManager.from(this).canAuthenticate();
                    // Any code other than BIOMETRIC_SUCCESS shows a toast, and the prompt below is
                    // still built; BIOMETRIC_ERROR_NO_HARDWARE gets the sensor message and every
                    // other code gets "Fingerprint error".
                    if (canAuthenticate != BiometricManager.BIOMETRIC_SUCCESS) {
                        Toast.makeText(this,
                                canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ? "Fingerprint error" : "This device does not have a fingerprint sensor",
                                Toast.LENGTH_SHORT).show();
                    }

                    // The callback runs on the main thread.
                    Executor executor = ContextCompat.getMainExecutor(this);
                    FingerprintAuthCallback callback = new FingerprintAuthCallback(this);
                    // A negative button text is required by BiometricPrompt when device
                    // credentials are not allowed; setConfirmationRequired asks for an explicit
                    // confirm after a passive biometric match.
                    BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Neo Vault")
                            .setDescription("Use your fingerprint to login")
                            .setNegativeButtonText("Cancel")
                            .setConfirmationRequired(true)
                            .build();
                    new BiometricPrompt(this, executor, callback).authenticate(info);
                }
            }

        }

        // The banner is loaded on every path, whether creating, checking or changing the PIN.
        AdView adView = (AdView) findCachedView(R.id.adView);
        new AdBannerLoader(this, adView);
    }


    /**
     * Returns the cached view when present, else looks it up through the AppCompat delegate and
     * caches it. A null result is not cached, so a missing id is looked up again on every call.
     * The cache is never cleared, which holds because the content view is set once in onCreate.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cachedViews = viewCache;
        View view = cachedViews.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

}
