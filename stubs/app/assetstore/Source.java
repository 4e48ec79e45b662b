// Stand-in for a task of Play asset delivery run against its session Store (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public interface Source {
    /** Runs the task and gives its result. */
    Object latestByKey();
}
