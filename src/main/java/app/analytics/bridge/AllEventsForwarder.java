/*
 * Receives every event the SDK reports to the listener that AllEventsRegistrar registers. It drops
 * unwanted events and forwards the rest to the registrar's sink as message code 3, with the name,
 * timestamp and params nested in a new Bundle.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AllEventsForwarder
        implements AppMeasurementSdk.OnEventListener {
    public final AllEventsRegistrar parent;

    public AllEventsForwarder(AllEventsRegistrar registrar) {
        this.parent = registrar;
    }

    @Override

    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // An event is skipped when its first argument is null or "crash", or when its name is
        // listed in ReservedEvents.names.
        if (str == null || str.equals("crash") || ReservedEvents.names.contains(str2)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("name", str2);
        bundle2.putLong("timestampInMillis", j);
        bundle2.putBundle("params", bundle);
        parent.sink.onMessageTriggered(3, bundle2);
    }
}
