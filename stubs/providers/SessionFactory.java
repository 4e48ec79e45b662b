// Stand-in for the factory of Play asset delivery's Play Store session (Play Core 1.9.0 is served, but obfuscated).
package providers;

public final class SessionFactory extends di.Factory<app.assetstore.Session> {
    public SessionFactory(di.Provider<?>... providers) {
        super(providers);
    }
}
