package com.google.android.gms.internal.ads;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Runnable whose run does nothing. It only records an owner thread through zza, and toString shows
 * the wrapped object.
 */
public final class AXjozyyaqlKJH extends AbstractOwnableSynchronizer implements Runnable {

    private final KPUuWAdTe zza;

    public AXjozyyaqlKJH(KPUuWAdTe paramSyncOwner, brsDA paramMarker) {
        this.zza = paramSyncOwner;
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return zza.toString();
    }

    public static void zza(AXjozyyaqlKJH runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }
}
