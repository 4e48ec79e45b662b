// Stand-in for the Firebase Analytics connector's reserved event names (play-services-measurement-api, not served;
// the served firebase-measurement-connector holds only the connector's interfaces).
package app.analytics.bridge;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class ReservedEvents {
    /** Names the measurement SDK logs for itself; they are not handed on. */
    static final Set<String> names = new HashSet<>(Arrays.asList("ad_activeview", "ad_click", "ad_exposure",
            "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception",
            "app_remove", "app_update", "app_upgrade", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive",
            "os_update", "session_start", "user_engagement"));
}
