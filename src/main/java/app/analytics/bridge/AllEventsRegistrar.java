/*
 * Stores the sink, then registers an AllEventsForwarder on the SDK; the forwarder reads that sink
 * back through this object for each event.
 */
package app.analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class AllEventsRegistrar {
    public final AnalyticsConnector.AnalyticsConnectorListener sink;

    public AllEventsRegistrar(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener sink) {
        this.sink = sink;
        // Registration comes last, so an event delivered right away already finds sink set.
        sdk.registerOnMeasurementEventListener(new AllEventsForwarder(this));
    }
}
