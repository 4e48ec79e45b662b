/*
 * Builds the object graph for the asset pack code in one constructor: each factory receives the
 * providers it depends on, and each result is wrapped in di.CachingProvider unless the instanceof
 * check shows it already is one. Providers built earlier are passed to later factories, so
 * dependents share the same provider objects, such as the wrapped AssetService provider. Two
 * di.DelegateProvider placeholders stand in for providers built later, so factories that need them
 * can be created first. The constructor fills each placeholder once near its end. Thirteen fields
 * expose selected providers, and the rest stay local.
 */
package app.assetstore;

import android.content.Context;

import java.util.concurrent.Executor;

// Wires the asset pack providers together; every provider is wrapped in a caching provider unless it already is one.
public final class MediaComponent {
    public final di.Provider<Context> contextProvider;
    public final di.Provider<Session> sessionProvider;
    public final di.Provider<AssetService> serviceProvider;
    public final di.Provider<ProgressTracker> uriProvider;
    public final di.Provider<shared.Analytics> analyticsProvider;
    public final di.Provider<Worker> workerProvider;
    public final di.Provider<KeepAliveController> eventProvider;
    public final di.Provider<String> appIdProvider;
    /**
     * Holds an empty di.DelegateProvider until the end of the constructor, where its delegate
     * becomes the DownloadFactory-based provider; StoreFactory and later factories take it before
     * that provider exists.
     */
    public final di.Provider<PackCallback> pendingEventsProvider;
    public final di.Provider<Executor> executorProvider;
    public final di.Provider<Store> taskProvider;
    /**
     * Also an empty di.DelegateProvider at first; its delegate is later set to the
     * PackManagerFactory-based provider.
     */
    public final di.Provider<Callback> callbackProvider;
    public final di.Provider<Receiver> receiverProvider;

    public MediaComponent(AppModule module) {
        // The module's context provider is the root of the graph; it is passed on below as
        // looperSource.
        di.Provider<Context> looperSource = new ContextProvider(module);
        this.contextProvider = looperSource;
        di.Provider<Session> source = new providers.SessionFactory(looperSource);
        Object unset = di.CachingProvider.UNSET;
        // The instanceof check avoids wrapping a provider that is already a di.CachingProvider a
        // second time; every provider below repeats the same check.
        di.Provider<Session> wrapper = source instanceof di.CachingProvider ? source : new di.CachingProvider<>(source);
        this.sessionProvider = wrapper;
        di.Provider<AssetService> factory = new services.AssetServiceFactory(looperSource, wrapper);
        di.Provider<AssetService> wrapped = factory instanceof di.CachingProvider ? factory : new di.CachingProvider(factory);
        this.serviceProvider = wrapped;
        di.Provider<ProgressTracker> uriSource = defaults.TrackerProviders.INSTANCE;
        di.Provider<ProgressTracker> uriWrapper = uriSource instanceof di.CachingProvider ? uriSource : new di.CachingProvider(uriSource);
        this.uriProvider = uriWrapper;
        di.Provider<shared.Analytics> analyticsSource = util.Checks.ANALYTICS_FACTORY;
        di.Provider<shared.Analytics> analyticsWrapper = analyticsSource instanceof di.CachingProvider ? analyticsSource : new di.CachingProvider(analyticsSource);
        this.analyticsProvider = analyticsWrapper;
        di.Provider<Worker> workerFactory = new WorkerFactory(wrapped, wrapper, analyticsWrapper);
        di.Provider<Worker> workerWrapper = workerFactory instanceof di.CachingProvider ? workerFactory : new di.CachingProvider(workerFactory);
        this.workerProvider = workerWrapper;
        di.Provider<KeepAliveController> eventFactory = new events.ControllerFactory(looperSource, uriWrapper, workerWrapper);
        di.Provider<KeepAliveController> eventWrapper = eventFactory instanceof di.CachingProvider ? eventFactory : new di.CachingProvider(eventFactory);
        this.eventProvider = eventWrapper;
        di.Provider<String> idFactory = new ids.AppIdFactory(looperSource);
        di.Provider<String> idWrapper = idFactory instanceof di.CachingProvider ? idFactory : new di.CachingProvider(idFactory);
        this.appIdProvider = idWrapper;
        // A placeholder is needed here because of a cycle: the real provider (DownloadFactory)
        // depends, through ExceptionFactory, callbackProvider, PackManagerFactory and
        // taskProvider, on StoreFactory, which needs this provider now.
        this.pendingEventsProvider = new di.DelegateProvider();
        di.Provider<Executor> executorSource = defaults.ExecutorProviders.INSTANCE;
        di.Provider<Executor> executorWrapper = executorSource instanceof di.CachingProvider ? executorSource : new di.CachingProvider(executorSource);
        this.executorProvider = executorWrapper;
        di.Provider<Store> taskFactory = new StoreFactory(wrapped, this.pendingEventsProvider, uriWrapper, executorWrapper);
        di.Provider<Store> taskWrapper = taskFactory instanceof di.CachingProvider ? taskFactory : new di.CachingProvider(taskFactory);
        this.taskProvider = taskWrapper;
        // PendingEventsFactory, ExceptionFactory and RequestPackFactory take this provider, but
        // its real source, PackManagerFactory, itself depends on PendingEventsFactory through
        // PackProcessorFactory, so it must exist before that source is built.
        this.callbackProvider = new di.DelegateProvider();

        // These locals are the same objects as the fields; splitProvider in particular is the
        // pendingEventsProvider placeholder, so factories given splitProvider see its delegate
        // once it is set.
        di.Provider<KeepAliveController> eventProviderRef = this.eventProvider;
        di.Provider<Callback> callbackProviderRef = this.callbackProvider;
        di.Provider<Store> taskProviderRef = this.taskProvider;
        di.Provider<Executor> executorProviderRef = this.executorProvider;
        di.Provider<PackCallback> splitProvider = this.pendingEventsProvider;
        di.Provider<String> appIdProviderRef = this.appIdProvider;

        di.Provider pendingEventsFactory = new PendingEventsFactory(wrapped, this.pendingEventsProvider, this.callbackProvider, uriWrapper, workerWrapper);
        di.Provider pendingEventsWrapper = pendingEventsFactory instanceof di.CachingProvider ? pendingEventsFactory : new di.CachingProvider(pendingEventsFactory);

        di.Provider resolverFactory = new MediaUriResolver(wrapped);
        di.Provider resolverProvider = resolverFactory instanceof di.CachingProvider ? resolverFactory : new di.CachingProvider(resolverFactory);

        di.Provider sessionCreatorFactory = new sessions.SessionCreatorFactory(wrapped);
        di.Provider sessionCreatorProvider = sessionCreatorFactory instanceof di.CachingProvider ? sessionCreatorFactory : new di.CachingProvider(sessionCreatorFactory);

        // ExceptionFactory receives the app id provider under this name.
        di.Provider<String> keyProvider = appIdProviderRef;

        di.Provider targetCallback = new NotifierFactory(wrapped, this.pendingEventsProvider, taskProviderRef, executorProviderRef, uriWrapper, analyticsWrapper, workerWrapper);
        di.Provider factory2 = targetCallback instanceof di.CachingProvider ? targetCallback : new di.CachingProvider(targetCallback);

        di.Provider cleanupFactory = new CleanupFactory(wrapped, splitProvider);
        di.Provider cleanupProvider = cleanupFactory instanceof di.CachingProvider ? cleanupFactory : new di.CachingProvider(cleanupFactory);

        di.Provider executorFactory = new TaskExecutorFactory(wrapped, splitProvider, taskProviderRef, executorProviderRef, uriWrapper);
        di.Provider executorProvider = executorFactory instanceof di.CachingProvider ? executorFactory : new di.CachingProvider(executorFactory);

        di.Provider callbackWrapperFactory = new callbacks.CallbackWrapperFactory(splitProvider, 1);
        di.Provider callbackWrapper = callbackWrapperFactory instanceof di.CachingProvider ? callbackWrapperFactory : new di.CachingProvider(callbackWrapperFactory);

        di.Provider taskUtilFactory = new TaskUtilFactory(taskProviderRef, wrapped, callbackWrapper, analyticsWrapper);
        di.Provider taskUtilProvider = taskUtilFactory instanceof di.CachingProvider ? taskUtilFactory : new di.CachingProvider(taskUtilFactory);

        // PackProcessorFactory gathers the nine providers built just above, and its wrapper in
        // turn feeds PackManagerFactory.
        di.Provider packManagerFactory = new PackProcessorFactory(taskProviderRef, splitProvider, pendingEventsWrapper, resolverProvider, sessionCreatorProvider, factory2, cleanupProvider, executorProvider, taskUtilProvider);
        di.Provider packManagerWrapper = packManagerFactory instanceof di.CachingProvider ? packManagerFactory : new di.CachingProvider(packManagerFactory);

        di.Provider storeFactory = ConstantFactories.INSTANCE;
        di.Provider storeWrapper = storeFactory instanceof di.CachingProvider ? storeFactory : new di.CachingProvider(storeFactory);

        di.Provider schedulerFactory = defaults.SchedulerFactories.INSTANCE;
        di.Provider schedulerWrapper = schedulerFactory instanceof di.CachingProvider ? schedulerFactory : new di.CachingProvider(schedulerFactory);

        di.Provider sessionPackFactory = new PackManagerFactory(
                contextProvider,
                taskProviderRef,
                packManagerWrapper,
                splitProvider,
                uriWrapper,
                storeWrapper,
                executorProviderRef,
                schedulerWrapper,
                workerWrapper
        );

        di.Provider sessionPackManager = sessionPackFactory instanceof di.CachingProvider ? sessionPackFactory : new di.CachingProvider(sessionPackFactory);

        // The cast holds only because callbackProvider was assigned a new di.DelegateProvider
        // earlier; changing that assignment would make this line throw ClassCastException. A
        // delegate that is already set means the placeholder was filled twice, and construction
        // fails with IllegalStateException rather than replacing it.
        di.DelegateProvider bridge = (di.DelegateProvider) callbackProviderRef;
        if (bridge.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on, callbackProvider forwards to sessionPackManager.
        bridge.delegate = sessionPackManager;

        di.Provider exceptionFactory = new ExceptionFactory(keyProvider, callbackProviderRef, uriWrapper, looperSource, sessionProvider, executorProviderRef, workerWrapper);
        di.Provider finalProvider = exceptionFactory instanceof di.CachingProvider ? exceptionFactory : new di.CachingProvider(exceptionFactory);

        di.Provider downloadFactory = new DownloadFactory(looperSource, eventProviderRef, finalProvider);
        di.Provider downloadProvider = downloadFactory instanceof di.CachingProvider ? downloadFactory : new di.CachingProvider(downloadFactory);

        di.DelegateProvider pathBridge = (di.DelegateProvider) splitProvider;
        if (pathBridge.delegate != null) {
            throw new IllegalStateException();
        }
        // This closes the second cycle: the pendingEvents placeholder now forwards to
        // downloadProvider, which reaches back to it through ExceptionFactory, callbackProvider,
        // PackManagerFactory and the StoreFactory-based taskProvider.
        pathBridge.delegate = downloadProvider;

        di.Provider nameFactory = new names.NameFactory(looperSource, 1);
        di.Provider nameWrapper = nameFactory instanceof di.CachingProvider ? nameFactory : new di.CachingProvider(nameFactory);

        // RequestPackFactory is built after both placeholders are filled. Its provider feeds both
        // the NameValidatorFactory below and ReceiverFactory.
        di.Provider requestPackFactory = new RequestPackFactory(wrapped, splitProvider, callbackProviderRef, nameWrapper, taskProviderRef, uriWrapper, storeWrapper, executorProviderRef, analyticsWrapper, workerWrapper);
        di.Provider requestPackManager = requestPackFactory instanceof di.CachingProvider ? requestPackFactory : new di.CachingProvider(requestPackFactory);

        // Constructed but not kept.
        new validation.NameValidatorFactory(requestPackManager, looperSource);

        di.Provider languageFactory = new LanguageFactory(looperSource);
        di.Provider languageProvider = languageFactory instanceof di.CachingProvider ? languageFactory : new di.CachingProvider(languageFactory);

        di.Provider receiverFactory = new ReceiverFactory(looperSource, wrapped, requestPackManager, languageProvider);
        di.Provider finalReceiver = receiverFactory instanceof di.CachingProvider ? receiverFactory : new di.CachingProvider(receiverFactory);

        // receiverProvider is the last field set, and the only field built from providers created
        // after the placeholders.
        this.receiverProvider = finalReceiver;
    }
}
