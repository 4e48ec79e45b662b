/*
 * Tests that events logged through the bridge reach both registrars built on the same client, each
 * registrar writing its own type number and extra into one shared list. The filtered registrar's
 * allowed set is filled after construction, before any event is logged.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.analytics.bridge.AllEventsRegistrar;
import app.analytics.bridge.FilteredEventsRegistrar;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bridge forwards logged events; the registrars hand every event, or the allowed ones, to the sink. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    @Test
    public void bridgeForwardsEventsToTheRegisteredForwarders() {
        zzee client = new zzee();
        AppMeasurementSdk sdk = new AppMeasurementSdk(client);
        List<String> sink = new ArrayList<>();
        new AllEventsRegistrar(sdk, (type, extras) -> sink.add(type + ":" + extras.getString("name")));
        new FilteredEventsRegistrar(sdk, (type, extras) -> sink.add(type + ":" + extras.getString("events")))
                .allowedEvents.addAll(Arrays.asList("first_open", "hide"));
        AnalyticsBridge bridge = new AnalyticsBridge(client);
        bridge.zzs("app", "hide", new Bundle());
        bridge.zzs("app", "first_open", new Bundle()); // reserved: only the filtered one, by its short name
        bridge.zzt("crash", "hide", new Bundle(), 5L);
        bridge.zzs("app", "other", new Bundle());
        // Traced: "hide" reaches the all-events callback first (3:hide) and then the filtered one
        // (2:hide). "first_open" reaches only the filtered one, under _f. The zzt call reaches
        // only the filtered one. "other" is not in the allowed set, so it reaches only the
        // all-events callback (3:other).
        assertEquals(Arrays.asList("3:hide", "2:hide", "2:_f", "2:hide", "3:other"), sink);
    }
}
