// Stand-in for the factory of Play asset delivery's pending pack events (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class PendingEventsFactory extends di.Factory<Object> {
    public PendingEventsFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
