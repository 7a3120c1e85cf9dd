// Stand-in for a Google Mobile Ads internal (zzctt, not served): runs the listener's work for ListenerGmsgHandler.
package com.google.android.gms.internal.ads;

public final class zzctt implements Runnable {
    private final ListenerGmsgHandler handler;

    public zzctt(ListenerGmsgHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.listener.zzb();
    }
}
