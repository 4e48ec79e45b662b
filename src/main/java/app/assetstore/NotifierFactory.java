package app.assetstore;

import java.util.concurrent.Executor;

/**
 * Each zza call builds a new ResultService.
 */
public final class NotifierFactory implements l8.y_2 {
    public final l8.y_2<FileCleaner> cleanerProvider;
    public final l8.y_2<PackCallback> callbackProvider;
    public final l8.y_2<Store> configProvider;
    public final l8.y_2<Executor> executorProvider;
    public final l8.y_2<ProgressTracker> trackerProvider;
    public final l8.y_2<i8.c_2> clockProvider;
    public final l8.y_2<PackNotifier> notifierProvider;

    public NotifierFactory(l8.y_2<FileCleaner> cleanerProvider, l8.y_2<PackCallback> callbackProvider, l8.y_2<Store> configProvider, l8.y_2<Executor> executorProvider, l8.y_2<ProgressTracker> trackerProvider, l8.y_2<i8.c_2> clockProvider, l8.y_2<PackNotifier> notifierProvider) {
        this.cleanerProvider = cleanerProvider;
        this.callbackProvider = callbackProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.trackerProvider = trackerProvider;
        this.clockProvider = clockProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public Object zza() {
        // The callback and executor go through l8.x_2.a. The cleaner, config, tracker, clock and
        // notifier are resolved immediately with zza.
        return new ResultService(this.cleanerProvider.zza(), l8.x_2.a(this.callbackProvider), this.configProvider.zza(), l8.x_2.a(this.executorProvider), this.trackerProvider.zza(), this.clockProvider.zza(), this.notifierProvider.zza());
    }
}
