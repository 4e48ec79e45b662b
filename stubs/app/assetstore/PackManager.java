// Stand-in for Play asset delivery's pack manager (Play asset delivery / Play Core is not served).
package app.assetstore;

public class PackManager extends Callback {
    public final Object[] parts;

    public PackManager(Object... parts) {
        this.parts = parts;
    }
}
