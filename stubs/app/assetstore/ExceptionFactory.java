// Stand-in for the factory of Play asset delivery's the error reporter (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class ExceptionFactory extends di.Factory<Object> {
    public ExceptionFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
