// Stand-in for the provider of Play asset delivery's progress tracker (Play Core 1.9.0 is served, but obfuscated).
package defaults;

import app.assetstore.ProgressTracker;

public final class TrackerProviders implements di.Provider<ProgressTracker> {
    public static final TrackerProviders INSTANCE = new TrackerProviders();

    @Override
    public ProgressTracker get() {
        return new ProgressTracker();
    }
}
