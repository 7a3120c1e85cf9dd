// Stand-in for Google Mobile Ads' internal UI utilities (ads.internal.util.zzs; not served): the main-thread handler.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class zzs {
    public static final Handler zza = new Handler(Looper.getMainLooper());
}
