// Stand-in for the provider of Play asset delivery's executor (Play asset delivery / Play Core is not served).
package defaults;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorProviders implements di.Provider<Executor> {
    public static final ExecutorProviders INSTANCE = new ExecutorProviders();

    @Override
    public Executor get() {
        return Executors.newSingleThreadExecutor();
    }
}
