// Stand-in for BaseGmsClient's CallbackProxy (obfuscated zzc; not served): delivers its listener once, then drops it.
package com.google.android.gms.common.internal;

public abstract class zzc {
    private Object listener;

    protected zzc(Object listener) {
        this.listener = listener;
    }

    protected abstract void zza(Object listener);

    public final void zze() {
        Object current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            zza(current);
        }
        zzc();
    }

    public final void zzc() {
        synchronized (this) {
            listener = null;
        }
    }

    public final void zzg() {
        zzc();
    }
}
