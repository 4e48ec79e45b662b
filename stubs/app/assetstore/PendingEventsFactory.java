// Stand-in for the factory of Play asset delivery's pending pack events (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class PendingEventsFactory extends di.Factory<Object> {
    public PendingEventsFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
