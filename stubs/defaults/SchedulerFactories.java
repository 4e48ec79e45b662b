// Stand-in for the provider of Play asset delivery's background executor (Play Core 1.9.0 is served, but obfuscated).
package defaults;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SchedulerFactories implements di.Provider<Executor> {
    public static final SchedulerFactories INSTANCE = new SchedulerFactories();

    @Override
    public Executor get() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
