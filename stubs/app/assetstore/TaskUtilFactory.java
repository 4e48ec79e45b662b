// Stand-in for the factory of Play asset delivery's the task helpers (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class TaskUtilFactory extends di.Factory<Object> {
    public TaskUtilFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
