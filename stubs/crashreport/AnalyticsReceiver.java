// Stand-in for Firebase Crashlytics' analytics listener (Crashlytics is not served).
package crashreport;

import android.os.Bundle;

public interface AnalyticsReceiver {
    /** type 2: a filtered event ("events"); type 3: any event ("name", "timestampInMillis", "params"). */
    void onMessageTriggered(int type, Bundle extras);
}
