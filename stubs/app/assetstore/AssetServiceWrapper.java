// Stand-in for Play asset delivery's wrapper of the asset module service (Play asset delivery / Play Core is not served).
package app.assetstore;

public class AssetServiceWrapper {
    public final AssetService service;

    public AssetServiceWrapper(AssetService service) {
        this.service = service;
    }
}
