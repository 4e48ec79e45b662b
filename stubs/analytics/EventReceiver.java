// Stand-in for Firebase Crashlytics' receiver of Firebase Analytics events (Crashlytics is not served).
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
