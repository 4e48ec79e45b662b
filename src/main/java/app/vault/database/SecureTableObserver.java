/*
 * Watches SecureTable through Room's InvalidationTracker and, on any reported change, invalidates
 * the linked SecureLiveData so that its query runs again.
 */
package app.vault.database;

import java.util.Set;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

public class SecureTableObserver extends InvalidationTracker.Observer {

    public final SecureLiveData liveData;

    public SecureTableObserver(SecureLiveData liveData, String secureTable, String... others) {
        // The others parameter names further tables to watch; the call in SecureLiveData passes
        // none.
        super(secureTable, others);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        ComputableLiveData computableLiveData = this.liveData;
        ArchTaskExecutor taskExecutor = ArchTaskExecutor.getInstance();
        // Wrapping the call as a Runnable lets the same invalidation either run in place or be
        // posted.
        Runnable invalidationRunnable = computableLiveData::invalidate;
        // Invalidate on the main thread
        if (taskExecutor.isMainThread()) {
            // Already on the main thread, so the invalidation runs immediately.
            invalidationRunnable.run();
        } else {
            taskExecutor.postToMainThread(invalidationRunnable);
        }
    }
}
