// Stand-in for a Google Mobile Ads internal error callback (zzfnq) (not served).
package com.google.android.gms.internal.ads;

public interface zzfnq {
    void zza(Throwable error);
}
