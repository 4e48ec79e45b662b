// Stand-in for the provider factories of Play asset delivery's component (Play Core 1.9.0 is served, but obfuscated):
// a factory keeps the providers it is built from. The asset delivery engine itself is not rebuilt here,
// so a part that has no stand-in says so when asked for.
package di;

public class Factory<T> implements Provider<T> {
    public final Provider<?>[] providers;

    public Factory(Provider<?>... providers) {
        this.providers = providers;
    }

    @Override
    public T get() {
        throw new UnsupportedOperationException("Play asset delivery is not available: " + getClass().getSimpleName());
    }
}
