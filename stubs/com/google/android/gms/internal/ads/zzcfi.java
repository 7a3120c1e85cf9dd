// Stand-in for the Google Mobile Ads client logger (zzcfi, not served): zzj logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcfi {
    public static void zzj(String message) {
        Log.e("Ads", message);
    }
}
