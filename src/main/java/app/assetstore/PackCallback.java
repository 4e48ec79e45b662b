package app.assetstore;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

/**
 * Receives pack events. Both request methods return a Task to the caller.
 */
public interface PackCallback {
    void onPacksAvailable(List<String> packNames);

    Task<Void> requestVerification(Map<String, Long> sizes);

    Task<Void> requestDownload(int sessionId, String packName, String source, int priority);

    void onDownloadStatus(int ptr, String packName, String status, int errorCode);

    void onStage(int stage);

    void onReady();

    void onError(int errorCode, String message);
}
