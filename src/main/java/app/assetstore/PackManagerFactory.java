package app.assetstore;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each zza call builds a new PackManager.
 */
public final class PackManagerFactory implements l8.y_2 {
    public final l8.y_2<Context> contextProvider;
    public final l8.y_2<Store> settingsProvider;
    public final l8.y_2<PackStorage> storageProvider;
    public final l8.y_2<PackCallback> callbackProvider;
    public final l8.y_2<ProgressTracker> trackerProvider;
    public final l8.y_2<PackState> stateProvider;
    public final l8.y_2<Executor> executorProvider;
    public final l8.y_2<Executor> backgroundExecutorProvider;
    public final l8.y_2<PackNotifier> notifierProvider;

    public PackManagerFactory(l8.y_2<Context> contextProvider, l8.y_2<Store> settingsProvider, l8.y_2<PackStorage> storageProvider, l8.y_2<PackCallback> callbackProvider, l8.y_2<ProgressTracker> trackerProvider, l8.y_2<PackState> stateProvider, l8.y_2<Executor> executorProvider, l8.y_2<Executor> backgroundExecutorProvider, l8.y_2<PackNotifier> notifierProvider) {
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
    public Object zza() {
        // The context provider must be a ContextProvider, or the cast throws ClassCastException.
        // The callback and both executors go through l8.x_2.a. The other dependencies are resolved
        // now with zza.
        return new PackManager(((ContextProvider) this.contextProvider).getContext(), this.settingsProvider.zza(), this.storageProvider.zza(), l8.x_2.a(this.callbackProvider), this.trackerProvider.zza(), this.stateProvider.zza(), l8.x_2.a(this.executorProvider), l8.x_2.a(this.backgroundExecutorProvider), this.notifierProvider.zza());
    }
}
