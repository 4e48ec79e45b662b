// Stand-in for Play asset delivery's result service: hands each result on to its delegate (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class ResultService {
    public final Object[] parts;
    public Delegate delegate;

    public ResultService(Object... parts) {
        this.parts = parts;
    }

    public interface Delegate {
        void deliver(int sessionId, String packName, int status);
    }
}
