// Stand-in for Play Core's internal caching provider (Play Core 1.9.0 is served, but obfuscated): asks its provider once and
// hands the same value on to every later caller.
package di;

public final class CachingProvider<T> implements Provider<T> {
    public static final Object UNSET = new Object();

    private Provider<T> provider;
    private volatile Object instance = UNSET;

    public CachingProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
