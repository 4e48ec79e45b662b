// Stand-in for the factory of Play asset delivery's the pack request handler (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class RequestPackFactory extends di.Factory<Object> {
    public RequestPackFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
