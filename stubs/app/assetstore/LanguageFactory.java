// Stand-in for the factory of Play asset delivery's the language split helper (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class LanguageFactory extends di.Factory<Object> {
    public LanguageFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
