// Stand-in for Firebase Analytics' measurement event listener (play-services-measurement is not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgt {
    void onEvent(String origin, String name, Bundle params, long timestampInMillis);
}
