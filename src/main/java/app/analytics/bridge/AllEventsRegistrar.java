package app.analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.EventConnector;

public final class AllEventsRegistrar {
    public final EventConnector.Listener sink;

    /**
     * Registers a forwarder that passes every event that is not filtered out to the sink.
     */
    public AllEventsRegistrar(AppMeasurementSdk sdk, EventConnector.Listener sink) {
        this.sink = sink;
        sdk.registerOnMeasurementEventListener(new AllEventsForwarder(this));
    }
}
