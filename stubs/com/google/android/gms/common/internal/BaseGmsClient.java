// Stand-in for Play services basement's BaseGmsClient (not served): the connection state and callbacks its
// handler (BaseGmsClientHandler) reads and drives.
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseGmsClient {
    public interface ConnectionProgressReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }

    public interface BaseConnectionCallbacks {
        void onConnectionSuspended(int cause);
    }

    public final AtomicInteger disconnectCount = new AtomicInteger();
    public ConnectionResult lastConnectionResult;
    public boolean localFallbackTried;
    public ConnectionProgressReportCallbacks zzc;
    public BaseConnectionCallbacks connectionCallbacks;
    private final Object lock = new Object();
    private int state = 1;
    private IInterface service;

    protected abstract String getServiceDescriptor();

    public boolean enableLocalFallback() {
        return false;
    }

    public boolean isConnecting() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    public void onConnectionFailed(ConnectionResult result) {
    }

    public void onConnectionSuspended(int cause) {
    }

    /**
     * Only stores the pair; the Play services setter also requires a non-null service exactly at
     * state 4 and binds or unbinds the service.
     */
    public final void setState(int newState, IInterface newService) {
        synchronized (lock) {
            state = newState;
            service = newService;
        }
    }

    // A local fallback is tried once, and only when the service interface is in this process.
    public static boolean canTryLocalFallback(BaseGmsClient client) {
        // Play services also gives false when the local start-service action is empty; this stub
        // skips that check.
        if (client.localFallbackTried || TextUtils.isEmpty(client.getServiceDescriptor())) {
            return false;
        }
        try {
            Class.forName(client.getServiceDescriptor());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Moves to newState only from expected.
    public static boolean compareAndSetState(BaseGmsClient client, int expected, int newState, IInterface newService) {
        synchronized (client.lock) {
            if (client.state != expected) {
                return false;
            }
            client.setState(newState, newService);
            return true;
        }
    }
}
