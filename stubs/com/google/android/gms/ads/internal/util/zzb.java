// Stand-in for Google Mobile Ads' internal background task base (ads.internal.util.zzb; not served).
package com.google.android.gms.ads.internal.util;

public abstract class zzb {
    public abstract void zza();
}
