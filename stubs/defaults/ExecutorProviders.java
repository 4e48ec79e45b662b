// Stand-in for the provider of Play asset delivery's executor (Play Core 1.9.0 is served, but obfuscated).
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
