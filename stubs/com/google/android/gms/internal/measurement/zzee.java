// Stand-in for the Firebase Analytics measurement client (internal.measurement.zzee; not served): the calls
// MeasurementAdapter forwards.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhf;

import java.util.List;
import java.util.Map;

public interface zzee {
    int zza(String name);
    long zzb();
    Object zzh(int index);
    String zzl();
    String zzm();
    String zzn();
    String zzo();
    List zzp(String str, String event);
    Map zzq(String str, String str2, boolean z);
    void zzu(String str);
    void zzv(String str, String str2, Bundle bundle);
    void zzw(String name);
    void zzy(String str, String str2, Bundle bundle);
    void zzz(String appId, String eventName, Bundle parameters, long timestamp);
    void zzB(zzhf listener);
    void zzD(Bundle bundle);
    void zzJ(zzhe listener);
    void zzO(zzhf listener);
}
