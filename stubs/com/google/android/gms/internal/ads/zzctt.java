// Stand-in for a Google Mobile Ads internal (zzctt, not served): runs the listener's work for AnzkyB.
package com.google.android.gms.internal.ads;

public final class zzctt implements Runnable {
    private final AnzkyB handler;

    public zzctt(AnzkyB handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.BNmrVkeMN.zzb();
    }
}
