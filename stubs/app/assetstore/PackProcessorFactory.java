// Stand-in for the factory of Play asset delivery's the pack processor (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class PackProcessorFactory extends di.Factory<Object> {
    public PackProcessorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
