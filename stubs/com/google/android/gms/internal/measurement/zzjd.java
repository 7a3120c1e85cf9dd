// Stand-in for protobuf's ByteString as repackaged in Firebase Analytics (zzjd): its size and bytes (not served).
package com.google.android.gms.internal.measurement;

public interface zzjd {
    int zzd();

    byte zza(int index);
}
