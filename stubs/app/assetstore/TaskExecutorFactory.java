// Stand-in for the factory of Play asset delivery's the task executor (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class TaskExecutorFactory extends di.Factory<Object> {
    public TaskExecutorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
