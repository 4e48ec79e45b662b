/*
 * Provider that assembles a ResultService from seven injected providers. On each get call it
 * resolves five of them to values and wraps the callback and executor providers in new
 * CachingProvider instances, so the ResultService receives those two as providers rather than
 * values.
 */
package app.assetstore;

import java.util.concurrent.Executor;

/**
 * Each get call builds a new ResultService.
 */
public final class NotifierFactory implements di.Provider {
    public final di.Provider<AssetService> cleanerProvider;
    public final di.Provider<PackCallback> callbackProvider;
    public final di.Provider<Store> configProvider;
    public final di.Provider<Executor> executorProvider;
    public final di.Provider<ProgressTracker> trackerProvider;
    public final di.Provider<shared.Analytics> clockProvider;
    public final di.Provider<Worker> notifierProvider;

    /**
     * Only stores the providers; none is called here, so a failing provider fails at get time, not
     * at construction.
     */
    public NotifierFactory(di.Provider<AssetService> cleanerProvider, di.Provider<PackCallback> callbackProvider, di.Provider<Store> configProvider, di.Provider<Executor> executorProvider, di.Provider<ProgressTracker> trackerProvider, di.Provider<shared.Analytics> clockProvider, di.Provider<Worker> notifierProvider) {
        this.cleanerProvider = cleanerProvider;
        this.callbackProvider = callbackProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.trackerProvider = trackerProvider;
        this.clockProvider = clockProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public Object get() {
        // The callback and executor go through a CachingProvider. The cleaner, config, tracker, clock and
        // notifier are resolved immediately with get.
        return new ResultService(this.cleanerProvider.get(), new di.CachingProvider<>(this.callbackProvider), this.configProvider.get(), new di.CachingProvider<>(this.executorProvider), this.trackerProvider.get(), this.clockProvider.get(), this.notifierProvider.get());
    }
}
