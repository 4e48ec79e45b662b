// Stand-in for the factory of Play asset delivery's session store (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class StoreFactory extends di.Factory<Store> {
    public StoreFactory(di.Provider<?>... providers) {
        super(providers);
    }

    @Override
    public Store get() {
        return new Store();
    }
}
