/*
 * Implements the zzhw interface by forwarding each call to a zzee delegate and returning its
 * result unchanged. The class holds no state besides the delegate and adds no checks, so nulls,
 * threading and failures behave exactly as in the delegate's methods. Method names do not line up
 * between the two types, so each override maps to a differently named delegate method.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzhw;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements zzhw {
    /**
     * Set once in the constructor. Every override calls through it, so a null delegate makes each
     * call throw NullPointerException.
     */
    public final zzee delegate;

    public AnalyticsBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String key) {
        return this.delegate.zza(key);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final Object zzg(int i) {
        // The name mapping is shifted here: zzg calls zzh, and zzh below calls zzl, so edit the
        // pairs one by one rather than by pattern.
        return this.delegate.zzh(i);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override
    public final List<Bundle> zzm(String key, String name) {
        return this.delegate.zzp(key, name);
    }

    @Override
    public final Map<String, Object> zzo(String key, String name, boolean flag) {
        return this.delegate.zzq(key, name, flag);
    }

    @Override
    public final void zzp(String key) {
        this.delegate.zzu(key);
    }

    @Override
    public final void zzq(String key, String name, Bundle bundle) {
        this.delegate.zzv(key, name, bundle);
    }

    @Override
    public final void zzr(String key) {
        this.delegate.zzw(key);
    }

    @Override
    public final void zzs(String key, String name, Bundle bundle) {
        this.delegate.zzy(key, name, bundle);
    }

    @Override
    public final void zzt(String key, String name, Bundle bundle, long timestamp) {
        this.delegate.zzz(key, name, bundle, timestamp);
    }

    @Override
    public final void zzu(zzgt listener) {
        // zzu registers through zzB and zzx through zzO. Both take the same zzgt type, so swapping
        // them would still compile.
        this.delegate.zzB(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzgs handler) {
        this.delegate.zzJ(handler);
    }

    @Override
    public final void zzx(zzgt listener) {
        this.delegate.zzO(listener);
    }
}
