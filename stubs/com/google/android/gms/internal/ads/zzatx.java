// Stand-in for ExoPlayer's ExtractorsFactory as repackaged in Google Mobile Ads (zzatx) (not served).
package com.google.android.gms.internal.ads;

public interface zzatx {
    zzatv[] zza();
}
