// Stand-in for the factory of Play asset delivery's session store (Play asset delivery / Play Core is not served).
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
