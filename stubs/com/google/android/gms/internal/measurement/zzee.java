// Stand-in for Firebase Analytics' measurement client (play-services-measurement is not served):
// events, user properties and conditional user properties are kept in memory and logged.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzgt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class zzee {
    public static final int MAX_USER_PROPERTIES = 25;

    public final List<zzgt> listeners = new CopyOnWriteArrayList<>();
    public final List<Bundle> events = new ArrayList<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final Map<String, Long> adUnitExposures = new HashMap<>();
    public final String appInstanceId = UUID.randomUUID().toString();
    public String gmpAppId;
    public String screenName;
    public String screenClass;
    public zzgs interceptor;
    private final AtomicLong eventIds = new AtomicLong();

    /** The most user properties an origin may set. */
    public int zza(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** A new event id, unique for this client. */
    public long zzb() {
        return eventIds.incrementAndGet();
    }

    /** No test flags are set here. */
    public Object zzh(int flag) {
        return null;
    }

    public String zzl() {
        return screenName;
    }

    public String zzm() {
        return screenClass;
    }

    public String zzn() {
        return gmpAppId;
    }

    public String zzo() {
        return appInstanceId;
    }

    /** The conditional user properties whose name starts with the prefix. */
    public synchronized List<Bundle> zzp(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String name = property.getString("name");
            if (name != null && (namePrefix == null || name.startsWith(namePrefix))) {
                found.add(property);
            }
        }
        return found;
    }

    /** The user properties whose name starts with the prefix; internal ones ("_" names) only if asked. */
    public synchronized Map<String, Object> zzq(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            String name = entry.getKey();
            if ((includeInternal || !name.startsWith("_")) && (namePrefix == null || name.startsWith(namePrefix))) {
                found.put(name, entry.getValue());
            }
        }
        return found;
    }

    /** Begins an ad unit exposure. */
    public synchronized void zzu(String adUnitId) {
        adUnitExposures.put(adUnitId, System.currentTimeMillis());
    }

    /** Clears the named conditional user property. */
    public synchronized void zzv(String name, String origin, Bundle params) {
        for (Bundle property : new ArrayList<>(conditionalProperties)) {
            if (name.equals(property.getString("name"))) {
                conditionalProperties.remove(property);
            }
        }
    }

    /** Ends an ad unit exposure and logs it with its length. */
    public void zzw(String adUnitId) {
        Long start;
        synchronized (this) {
            start = adUnitExposures.remove(adUnitId);
        }
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("ad_unit_id", adUnitId);
            params.putLong("exposure_time", System.currentTimeMillis() - start);
            zzz("app", "adunit_exposure", params, System.currentTimeMillis());
        }
    }

    /** Logs an event now; a set interceptor gets it instead. */
    public void zzy(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        if (interceptor != null) {
            interceptor.interceptEvent(origin, name, params, now);
        } else {
            zzz(origin, name, params, now);
        }
    }

    /** Logs an event at the given time, bypassing the interceptor, and tells every listener. */
    public void zzz(String origin, String name, Bundle params, long timestampInMillis) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        event.putLong("timestampInMillis", timestampInMillis);
        synchronized (this) {
            events.add(event);
        }
        Log.d("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
        for (zzgt listener : listeners) {
            listener.onEvent(origin, name, params, timestampInMillis);
        }
    }

    public void zzB(zzgt listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets a conditional user property, replacing one of the same name. */
    public synchronized void zzD(Bundle property) {
        zzv(String.valueOf(property.getString("name")), property.getString("origin"), null);
        conditionalProperties.add(new Bundle(property));
    }

    public void zzJ(zzgs interceptor) {
        this.interceptor = interceptor;
    }

    public void zzO(zzgt listener) {
        listeners.remove(listener);
    }
}
