// Stand-in for the factory of Play asset delivery's the error reporter (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class ExceptionFactory extends di.Factory<Object> {
    public ExceptionFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
