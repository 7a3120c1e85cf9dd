package com.google.android.gms.internal.ads;

import java.util.Map;

public final class ListenerGmsgHandler implements zzbol {
    public final zzctx listener;

    public ListenerGmsgHandler(zzctx eventListener) {
        this.listener = eventListener;
    }

    @Override
    public final void zza(Object object, Map map) {
        if (zzctx.accepts(this.listener, map)) {
            // The work only runs when zzctx.accepts returns true for the map, and it runs on the
            // listener's executor, not on the calling thread.
            this.listener.executor.execute(new zzctt(this));
        }
    }
}
