// Stand-in for the factory of Play asset delivery's extraction worker (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class WorkerFactory extends di.Factory<Worker> {
    public WorkerFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
