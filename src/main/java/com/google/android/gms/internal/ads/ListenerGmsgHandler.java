package com.google.android.gms.internal.ads;

import java.util.Map;

public final class AnzkyB implements zzbol {
    public final zzctx BNmrVkeMN;

    public AnzkyB(zzctx eventListener) {
        this.BNmrVkeMN = eventListener;
    }

    @Override
    public final void zza(Object object, Map map) {
        if (zzctx.BNmrVkeMN(this.BNmrVkeMN, map)) {
            // The work only runs when zzctx.BNmrVkeMN accepts the map, and it runs on executor
            // YrcUic, not on the calling thread.
            this.BNmrVkeMN.YrcUic.execute(new zzctt(this));
        }
    }
}
