// Stand-in for the provider interface of Play Core's internal dependency injection (Play Core 1.9.0 is served, but obfuscated).
package di;

public interface Provider<T> {
    T get();
}
