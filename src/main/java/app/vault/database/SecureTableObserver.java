package app.vault.database;

import java.util.Set;

import androidx.lifecycle.ComputableLiveData;

import app.media.p_2;

/**
 * SecureLiveData registers this for SecureTable. Any change to the watched tables reruns the live
 * data's invalidation runnable.
 */
public class SecureTableObserver extends p_2.c_2 {

    public final SecureLiveData liveData;

    public SecureTableObserver(SecureLiveData liveData, String secureTable, String... others) {
        super(secureTable, others);
        this.liveData = liveData;
    }

    @Override
    public void a(Set<String> tables) {
        ComputableLiveData computableLiveData = this.liveData;
        n.a_2 taskExecutor = n.a_2.j();
        Runnable invalidationRunnable = computableLiveData.f;
        // Invalidate on the main thread
        if (taskExecutor.f()) {
            invalidationRunnable.run();
        } else {
            taskExecutor.i(invalidationRunnable);
        }
    }
}
