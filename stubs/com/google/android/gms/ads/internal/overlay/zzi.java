// Stand-in for Google Mobile Ads' internal overlay background setter (ads.internal.overlay.zzi; not served).
package com.google.android.gms.ads.internal.overlay;

import android.graphics.drawable.Drawable;

import ads.BlurBackgroundTask;

public final class zzi implements Runnable {
    private final BlurBackgroundTask task;
    private final Drawable drawable;

    public zzi(BlurBackgroundTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        task.owner.zzb.getWindow().setBackgroundDrawable(drawable);
    }
}
