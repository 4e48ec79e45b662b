// Stand-in for the factory of Play asset delivery's the update receiver (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class ReceiverFactory extends di.Factory<Object> {
    public ReceiverFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
