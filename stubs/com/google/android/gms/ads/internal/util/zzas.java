// Stand-in for Google Mobile Ads' internal overlay touch handler (ads.internal.util.zzas; not served): keeps the
// ad's version and click URL and the last touch it was given.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public final class zzas {
    public final Context context;
    public final String packageName;
    public String version;
    public String clickUrl;
    public float lastX;
    public float lastY;
    public int touches;

    public zzas(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void zzo(String version) {
        this.version = version;
    }

    public void zzn(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void zzm(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        touches++;
    }
}
