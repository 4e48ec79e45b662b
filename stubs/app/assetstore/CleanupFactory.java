// Stand-in for the factory of Play asset delivery's the stale pack cleaner (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class CleanupFactory extends di.Factory<Object> {
    public CleanupFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
