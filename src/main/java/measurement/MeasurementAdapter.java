/*
 * Adapts a zzee to the zzik interface by forwarding each call to a single delegate method, often
 * under another name (zzg to zzh, zzh to zzl, zzu to zzB, zzw to zzJ and so on). It adds no state,
 * checks or conversions, so results, exceptions and null handling are exactly those of the
 * delegate.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzik;

import java.util.List;
import java.util.Map;

public final class MeasurementAdapter implements zzik {
    /**
     * The only state; every override reads it, so it must be non-null before any call.
     */
    public final zzee delegate;

    public MeasurementAdapter(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    @Override
    public final Object zzg(int index) {
        return delegate.zzh(index);
    }

    @Override
    public final String zzh() {
        return delegate.zzl();
    }

    @Override
    public final String zzi() {
        return delegate.zzm();
    }

    @Override
    public final String zzj() {
        return delegate.zzn();
    }

    @Override
    public final String zzk() {
        return delegate.zzo();
    }

    /**
     * The delegate's List and Map are returned as they are, with no copy made here.
     */
    @Override
    public final List zzm(String str, String event) {
        return delegate.zzp(str, event);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String name) {
        delegate.zzw(name);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String appId, String eventName, Bundle parameters, long timestamp) {
        delegate.zzz(appId, eventName, parameters, timestamp);
    }

    /**
     * zzu and zzx both take a zzhf but map to different delegate methods, zzB and zzO; swapping
     * them would mix up the two operations.
     */
    @Override
    public final void zzu(zzhf listener) {
        delegate.zzB(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzhe listener) {
        delegate.zzJ(listener);
    }

    @Override
    public final void zzx(zzhf listener) {
        delegate.zzO(listener);
    }
}
