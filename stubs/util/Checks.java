// Stand-in for the holder of Play asset delivery's event logging provider (Play asset delivery / Play Core is not served).
package util;

public final class Checks {
    public static final di.Provider<shared.Analytics> ANALYTICS_FACTORY = shared.Analytics::new;
}
