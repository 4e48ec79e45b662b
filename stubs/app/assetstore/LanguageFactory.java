// Stand-in for the factory of Play asset delivery's the language split helper (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class LanguageFactory extends di.Factory<Object> {
    public LanguageFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
