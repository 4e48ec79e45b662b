// Stand-in for Firebase Analytics' AppMeasurementSdk (play-services-measurement-sdk-api is not served):
// registers event listeners on the in-memory measurement client.
package com.google.android.gms.measurement.api;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgt;

public final class AppMeasurementSdk {
    public final zzee client;

    public AppMeasurementSdk(zzee client) {
        this.client = client;
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        client.zzB(listener);
    }

    public interface OnEventListener extends zzgt {
    }
}
