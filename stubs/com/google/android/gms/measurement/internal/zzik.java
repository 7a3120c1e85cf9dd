// Stand-in for the Firebase Analytics scion interface (measurement.internal.zzik; not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzik {
    int zza(String name);
    long zzb();
    Object zzg(int index);
    String zzh();
    String zzi();
    String zzj();
    String zzk();
    List zzm(String str, String event);
    Map zzo(String str, String str2, boolean z);
    void zzp(String str);
    void zzq(String str, String str2, Bundle bundle);
    void zzr(String name);
    void zzs(String str, String str2, Bundle bundle);
    void zzt(String appId, String eventName, Bundle parameters, long timestamp);
    void zzu(zzhf listener);
    void zzv(Bundle bundle);
    void zzw(zzhe listener);
    void zzx(zzhf listener);
}
