// Stand-in for the factory of Play asset delivery's Play Store session (Play asset delivery / Play Core is not served).
package providers;

public final class SessionFactory extends di.Factory<app.assetstore.Session> {
    public SessionFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
