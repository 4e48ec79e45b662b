// Stand-in for the factory of Play asset delivery's app id: the package name (Play Core 1.9.0 is served, but obfuscated).
package ids;

public final class AppIdFactory extends di.Factory<String> {
    public AppIdFactory(di.Provider<?>... providers) {
        super(providers);
    }

    @Override
    public String get() {
        return ((android.content.Context) providers[0].get()).getPackageName();
    }
}
