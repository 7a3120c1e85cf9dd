// Stand-in for Google Mobile Ads' internal service locator (ads.internal.zzt; not served): the shared bitmap
// store and UI utilities the overlay uses.
package com.google.android.gms.ads.internal;

import android.graphics.Bitmap;

import com.google.android.gms.ads.internal.util.zzs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zzt {
    private static final Bitmaps BITMAPS = new Bitmaps();
    private static final zzs UTIL = new zzs();

    public static Bitmaps zzu() {
        return BITMAPS;
    }

    public static zzs zzp() {
        return UTIL;
    }

    // Bitmaps handed to an overlay by key.
    public static final class Bitmaps {
        private final Map<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();

        public Bitmap zza(int key) {
            return bitmaps.get(key);
        }
    }
}
