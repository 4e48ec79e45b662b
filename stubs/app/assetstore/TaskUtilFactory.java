// Stand-in for the factory of Play asset delivery's the task helpers (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class TaskUtilFactory extends di.Factory<Object> {
    public TaskUtilFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
