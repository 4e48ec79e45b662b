// Stand-in for Firebase Analytics' event-name table (play-services-measurement is not served):
// the short internal name of a predefined event, null for any other name.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public final class EventNameMapper {
    static final Map<String, String> SHORT_NAMES = new HashMap<>();

    static {
        String[] pairs = {"app_exception", "_ae", "app_background", "_ab", "app_update", "_au", "first_open", "_f",
                "first_visit", "_v", "in_app_purchase", "_iap", "screen_view", "_vs", "session_start", "_s",
                "user_engagement", "_e", "notification_open", "_no", "notification_receive", "_nr"};
        for (int i = 0; i < pairs.length; i += 2) {
            SHORT_NAMES.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String map(String name) {
        return SHORT_NAMES.get(name);
    }
}
