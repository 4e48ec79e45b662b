// Stand-in for Play asset delivery's pack manager (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class PackManager extends Callback {
    public final Object[] parts;

    public PackManager(Object... parts) {
        this.parts = parts;
    }
}
