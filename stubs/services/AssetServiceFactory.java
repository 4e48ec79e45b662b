// Stand-in for the factory of the asset module service connection (Play asset delivery / Play Core is not served).
package services;

public final class AssetServiceFactory extends di.Factory<app.assetstore.AssetService> {
    public AssetServiceFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
