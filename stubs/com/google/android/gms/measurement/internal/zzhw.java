// Stand-in for Firebase Analytics' measurement-client interface (play-services-measurement is not served).
// Only the members app.analytics.AnalyticsBridge implements; see zzee for what each one does.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzhw {
    int zza(String origin);

    long zzb();

    Object zzg(int flag);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List<Bundle> zzm(String origin, String namePrefix);

    Map<String, Object> zzo(String origin, String namePrefix, boolean includeInternal);

    void zzp(String adUnitId);

    void zzq(String name, String origin, Bundle params);

    void zzr(String adUnitId);

    void zzs(String origin, String name, Bundle params);

    void zzt(String origin, String name, Bundle params, long timestampInMillis);

    void zzu(zzgt listener);

    void zzv(Bundle property);

    void zzw(zzgs interceptor);

    void zzx(zzgt listener);
}
