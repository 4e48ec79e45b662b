// Stand-in for Play asset delivery's wrapper of the asset module service (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class AssetServiceWrapper {
    public final AssetService service;

    public AssetServiceWrapper(AssetService service) {
        this.service = service;
    }
}
