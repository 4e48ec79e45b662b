// Stand-in for the provider of Play asset delivery's pack state (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class ConstantFactories implements di.Provider<PackState> {
    public static final ConstantFactories INSTANCE = new ConstantFactories();

    @Override
    public PackState get() {
        return new PackState();
    }
}
