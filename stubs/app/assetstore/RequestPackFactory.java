// Stand-in for the factory of Play asset delivery's the pack request handler (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class RequestPackFactory extends di.Factory<Object> {
    public RequestPackFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
