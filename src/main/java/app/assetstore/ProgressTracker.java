/*
 * Keeps a progress value per name; resetProgress sets one to 0 under the instance lock.
 */
package app.assetstore;

import java.util.HashMap;
import java.util.Map;

public final class ProgressTracker {
    public final Map<String, Double> progressMap = new HashMap<>();

    synchronized public void resetProgress(String str) {
        this.progressMap.put(str, (double) 0);
    }
}
