// Stand-in for the factory of the asset module service connection (Play Core 1.9.0 is served, but obfuscated).
package services;

public final class AssetServiceFactory extends di.Factory<app.assetstore.AssetService> {
    public AssetServiceFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
