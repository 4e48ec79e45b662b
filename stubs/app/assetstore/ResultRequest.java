// Stand-in for a result of Play asset delivery's service (Play Core 1.9.0 is served, but obfuscated).
package app.assetstore;

public class ResultRequest {
    public final int sessionId;
    public final String packName;
    public final int status;

    public ResultRequest(int sessionId, String packName, int status) {
        this.sessionId = sessionId;
        this.packName = packName;
        this.status = status;
    }
}
