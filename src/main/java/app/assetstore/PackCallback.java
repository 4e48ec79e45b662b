package app.assetstore;

import java.util.List;
import java.util.Map;

/**
 * Receives pack events. Both request methods return a q8.q to the caller.
 */
public interface PackCallback {
    void onPacksAvailable(List<String> packNames);

    q8.q requestVerification(Map<String, Long> sizes);

    q8.q requestDownload(int sessionId, String packName, String source, int priority);

    void onDownloadStatus(int ptr, String packName, String status, int errorCode);

    void onStage(int stage);

    void onReady();

    void onError(int errorCode, String message);
}
