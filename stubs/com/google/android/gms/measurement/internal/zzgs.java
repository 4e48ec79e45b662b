// Stand-in for Firebase Analytics' event interceptor (play-services-measurement is not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgs {
    void interceptEvent(String origin, String name, Bundle params, long timestampInMillis);
}
