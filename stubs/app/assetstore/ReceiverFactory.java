// Stand-in for the factory of Play asset delivery's the update receiver (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class ReceiverFactory extends di.Factory<Object> {
    public ReceiverFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
