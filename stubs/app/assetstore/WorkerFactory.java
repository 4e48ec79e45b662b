// Stand-in for the factory of Play asset delivery's extraction worker (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class WorkerFactory extends di.Factory<Worker> {
    public WorkerFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
