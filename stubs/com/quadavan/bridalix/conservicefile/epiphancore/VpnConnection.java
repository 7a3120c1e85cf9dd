// Stand-in for the vendored OpenVPN client's management connection (ics-openvpn OpenVpnManagementThread)
// with a plain tunnel engine: no openvpn process and no tun device. A started connection reports
// CONNECTING and waits on hold; the hold is released (app.handlers.ActivityTask kind 1, the resume-hold
// task) while the device has a network, and CONNECTED follows. While running it reports the tunnel's
// byte counts every 2 s (nothing is carried, so they stay 0) and ends when stopRequested is set.
package com.quadavan.bridalix.conservicefile.epiphancore;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.handlers.ActivityTask;

public class VpnConnection implements ConnectionStatus {
    private static final List<VpnConnection> active = new CopyOnWriteArrayList<>();

    public ConnectionStatus.StateCallback stateCallback;
    public volatile boolean stopRequested;

    private final EpiphanVPNService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean held = true;
    private boolean connected;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stopRequested) {
                service.stopTunnel();
                return;
            }
            if (held) {
                handler.post(new ActivityTask(VpnConnection.this, 1));
            } else if (connected) {
                VpnStateNotifier.updateByteCount(0, 0);
            }
            handler.postDelayed(this, 2000);
        }
    };

    VpnConnection(EpiphanVPNService service, ConnectionStatus.StateCallback stateCallback) {
        this.service = service;
        this.stateCallback = stateCallback;
    }

    /** True while a connection is running. */
    public static boolean isActive() {
        return !active.isEmpty();
    }

    void start() {
        active.add(this);
        service.reportState("CONNECTING", EpiphanConStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        handler.postDelayed(new ActivityTask(this, 1), 500);
        handler.postDelayed(tick, 2000);
    }

    /** Releases the hold; the connection comes up a moment later. */
    public void resumeConnection() {
        if (!held || !active.contains(this)) {
            return;
        }
        held = false;
        handler.postDelayed(() -> {
            if (active.contains(this) && !stopRequested) {
                connected = true;
                service.reportState("CONNECTED", EpiphanConStatus.LEVEL_CONNECTED);
            }
        }, 1000);
    }

    void stop() {
        active.remove(this);
        handler.removeCallbacksAndMessages(null);
    }
}
