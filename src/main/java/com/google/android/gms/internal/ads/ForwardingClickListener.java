/*
 * Turns a View click into a call on the zzbwo target. The target is fixed when the listener is
 * constructed.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    public final zzbwo target;

    public ForwardingClickListener(zzbwo target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every click passes true.
        this.target.zza(true);
    }
}
