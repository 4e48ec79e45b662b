// Stand-in for the provider of Play asset delivery's pack state (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class ConstantFactories implements di.Provider<PackState> {
    public static final ConstantFactories INSTANCE = new ConstantFactories();

    @Override
    public PackState get() {
        return new PackState();
    }
}
