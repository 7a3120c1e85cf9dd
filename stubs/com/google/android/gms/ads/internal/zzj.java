// Stand-in for Google Mobile Ads' internal interstitial parameters (ads.internal.zzj; not served): blur flag,
// blur radius and the key of the background bitmap.
package com.google.android.gms.ads.internal;

public final class zzj {
    public boolean zzd;
    public float zze;
    public int zzf;
}
