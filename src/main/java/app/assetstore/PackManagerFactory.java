/*
 * Provider that holds nine injected providers and turns them into PackManager constructor
 * arguments, resolving nothing until get. The context argument skips the generic get path and uses
 * ContextProvider.getContext, which adds a null check on the module's context.
 */
package app.assetstore;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get call builds a new PackManager.
 */
public final class PackManagerFactory implements di.Provider {
    public final di.Provider<Context> contextProvider;
    public final di.Provider<Store> settingsProvider;
    public final di.Provider<PackStorage> storageProvider;
    public final di.Provider<PackCallback> callbackProvider;
    public final di.Provider<ProgressTracker> trackerProvider;
    public final di.Provider<PackState> stateProvider;
    public final di.Provider<Executor> executorProvider;
    /**
     * A second executor source, separate from executorProvider, so PackManager receives two
     * independently wrapped executors.
     */
    public final di.Provider<Executor> backgroundExecutorProvider;
    public final di.Provider<Worker> notifierProvider;

    /**
     * Only stores the providers, so a context provider of the wrong class is not detected until
     * the first get.
     */
    public PackManagerFactory(di.Provider<Context> contextProvider, di.Provider<Store> settingsProvider, di.Provider<PackStorage> storageProvider, di.Provider<PackCallback> callbackProvider, di.Provider<ProgressTracker> trackerProvider, di.Provider<PackState> stateProvider, di.Provider<Executor> executorProvider, di.Provider<Executor> backgroundExecutorProvider, di.Provider<Worker> notifierProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.callbackProvider = callbackProvider;
        this.trackerProvider = trackerProvider;
        this.stateProvider = stateProvider;
        this.executorProvider = executorProvider;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public Object get() {
        // The context provider must be a ContextProvider, or the cast throws ClassCastException.
        // The callback and both executors go through a CachingProvider. The other dependencies are resolved
        // now with get.
        return new PackManager(((ContextProvider) this.contextProvider).getContext(), this.settingsProvider.get(), this.storageProvider.get(), new di.CachingProvider<>(this.callbackProvider), this.trackerProvider.get(), this.stateProvider.get(), new di.CachingProvider<>(this.executorProvider), new di.CachingProvider<>(this.backgroundExecutorProvider), this.notifierProvider.get());
    }
}
