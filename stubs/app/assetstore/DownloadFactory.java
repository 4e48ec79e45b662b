// Stand-in for the factory of Play asset delivery's the download listener (Play asset delivery / Play Core is not served).
package app.assetstore;

public final class DownloadFactory extends di.Factory<Object> {
    public DownloadFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
