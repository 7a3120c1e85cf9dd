/*
 * Runnable that does nothing when run and takes its string form from the wrapped task; the static
 * zza records a given thread as its exclusive owner through AbstractOwnableSynchronizer.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class InterruptibleTaskBlocker extends AbstractOwnableSynchronizer implements Runnable {

    private final InterruptibleTask zza;

    public InterruptibleTaskBlocker(InterruptibleTask task, BlockerMarker marker) {
        this.zza = task;
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return zza.toString();
    }

    public static void zza(InterruptibleTaskBlocker runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }
}
