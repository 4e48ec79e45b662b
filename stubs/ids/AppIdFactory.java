// Stand-in for the factory of Play asset delivery's app id: the package name (Play asset delivery / Play Core is not served).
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
