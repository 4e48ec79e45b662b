// Stand-in for the holder of Play asset delivery's event logging provider (Play Core 1.9.0 is served, but obfuscated).
package util;

public final class Checks {
    public static final di.Provider<shared.Analytics> ANALYTICS_FACTORY = shared.Analytics::new;
}
