// Stand-in for Play Core's internal delegate provider (Play Core 1.9.0 is served, but obfuscated): a placeholder handed out
// before the provider it stands for exists; delegate is set once, later.
package di;

public final class DelegateProvider<T> implements Provider<T> {
    public Provider<T> delegate;

    @Override
    public T get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
