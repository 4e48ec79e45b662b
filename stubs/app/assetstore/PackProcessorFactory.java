// Stand-in for the factory of Play asset delivery's the pack processor (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class PackProcessorFactory extends di.Factory<Object> {
    public PackProcessorFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
