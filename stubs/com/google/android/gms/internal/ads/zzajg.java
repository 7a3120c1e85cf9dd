// Stand-in for Volley's Response.Listener as repackaged in Google Mobile Ads (zzajg, not served).
package com.google.android.gms.internal.ads;

public interface zzajg {
    void zza(Object response);
}
