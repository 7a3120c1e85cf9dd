// Stand-in for a Google Mobile Ads internal (zzctx, not served): an event listener that checks a gmsg map and
// runs its work on its executor.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.Executor;

public abstract class zzctx {
    public final Executor executor;

    protected zzctx(Executor executor) {
        this.executor = executor;
    }

    protected abstract boolean zza(Map map);

    protected abstract void zzb();

    public static boolean accepts(zzctx listener, Map map) {
        return listener.zza(map);
    }
}
