// Stand-in for a Google Mobile Ads internal consumer (zzfuw) (not served).
package com.google.android.gms.internal.ads;

public interface zzfuw {
    void zzb(Object value);
}
