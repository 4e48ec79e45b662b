// Stand-in for the factory of Play asset delivery's the download listener (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public final class DownloadFactory extends di.Factory<Object> {
    public DownloadFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
