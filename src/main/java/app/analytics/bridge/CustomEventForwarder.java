/*
 * Forwards events to the registrar's sink as message code 2, under the key "events", but only when
 * the event's name is in the registrar's allowedEvents set.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.EventNameMapper;

import java.util.Set;

public final class CustomEventForwarder
        implements AppMeasurementSdk.OnEventListener {
    public final FilteredEventsRegistrar parent;

    public CustomEventForwarder(FilteredEventsRegistrar registrar) {
        this.parent = registrar;
    }

    @Override

    public final void onEvent(String seg1, String str, Bundle params, long j) {
        // The set starts empty, so nothing passes until names are added to it.
        if (!parent.allowedEvents.contains(str)) {
            return;
        }
        Bundle bundle = new Bundle();
        Set<String> reserved = ReservedEvents.names;
        String field = EventNameMapper.map(str);
        // Uses EventNameMapper's result when it is non-null, and otherwise the raw event name.
        bundle.putString("events", field != null ? field : str);
        parent.sink.onMessageTriggered(2, bundle);
    }
}
