// Stand-in for Volley's Response.ErrorListener as repackaged in Google Mobile Ads (zzajf, not served).
package com.google.android.gms.internal.ads;

public interface zzajf {
    void zza(zzajk error);
}
