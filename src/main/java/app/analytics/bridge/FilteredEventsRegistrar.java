/*
 * Owns the sink and the mutable set of event names to pass, then registers a CustomEventForwarder
 * on the SDK that consults both on every event.
 */
package app.analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

public final class FilteredEventsRegistrar {
    public final AnalyticsConnector.AnalyticsConnectorListener sink;
    public final Set<String> allowedEvents;

    public FilteredEventsRegistrar(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener sink) {
        this.sink = sink;
        // Both fields are set before registration, so the forwarder never sees them unset.
        this.allowedEvents = new HashSet<>();
        sdk.registerOnMeasurementEventListener(new CustomEventForwarder(this));
    }
}
