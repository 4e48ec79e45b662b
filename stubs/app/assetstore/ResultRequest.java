// Stand-in for a result of Play asset delivery's service (Play asset delivery / Play Core is not served).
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
