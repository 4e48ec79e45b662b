// Stand-in for the factory of Play asset delivery's the task executor (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class TaskExecutorFactory extends di.Factory<Object> {
    public TaskExecutorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
