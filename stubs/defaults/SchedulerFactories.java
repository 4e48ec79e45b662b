// Stand-in for the provider of Play asset delivery's background executor (Play asset delivery / Play Core is not served).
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
