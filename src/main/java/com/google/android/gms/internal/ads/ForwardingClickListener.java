package com.google.android.gms.internal.ads;

import android.view.View;

public final class AvamUpfMvcit implements View.OnClickListener {
    public final zzbwo YrcUic;

    public AvamUpfMvcit(zzbwo target) {
        this.YrcUic = target;
    }

    @Override
    public final void onClick(View view) {
        // Every click passes true.
        this.YrcUic.zza(true);
    }
}
