// Stand-in for the provider interface of Play Core's internal dependency injection (Play Core is not served).
package di;

public interface Provider<T> {
    T get();
}
