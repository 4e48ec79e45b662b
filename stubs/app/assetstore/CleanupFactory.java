// Stand-in for the factory of Play asset delivery's the stale pack cleaner (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class CleanupFactory extends di.Factory<Object> {
    public CleanupFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
