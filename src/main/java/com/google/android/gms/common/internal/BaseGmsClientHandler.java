/*
 * Dispatches messages posted for a BaseGmsClient on the client's looper, choosing the action from
 * msg.what. msg.arg1 must match the client's disconnectCount or the message is stale, and msg.arg2
 * holds a status code. Messages with what 1, 2 or 7 carry a zzc callback in msg.obj, which is run
 * with zze() when it can be delivered and otherwise gets zzc() then zzg(). Failures go to
 * client.zzc.onReportServiceBinding before client.onConnectionFailed.
 */
package com.google.android.gms.common.internal;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class BaseGmsClientHandler extends com.google.android.gms.internal.common.zzi {

    public final BaseGmsClient client;

    public BaseGmsClientHandler(BaseGmsClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        ConnectionResult result;
        // messages from an outdated connection attempt are dropped
        if (client.disconnectCount.get() != msg.arg1) {
            int what = msg.what;
            // Stale messages with any other code carry no callback and are dropped without any
            // call.
            if (what == 2 || what == 1 || what == 7) {
                zzc callback = (zzc) msg.obj;
                callback.zzc();
                callback.zzg();
            }
            return;
        }
        int what = msg.what;
        // Precedence makes what == 4 && !enableLocalFallback() a single term, so a what 4 message
        // with local fallback enabled is still handled when the client is not connecting.
        if ((what == 1 || what == 7 || what == 4 && !client.enableLocalFallback() || what == 5)
                && !client.isConnecting()) {
            zzc callback = (zzc) msg.obj;
            callback.zzc();
            callback.zzg();
            return;
        }
        if (what == 4) {
            // The result is stored in lastConnectionResult before either branch, so both branches
            // read it from there.
            client.lastConnectionResult = new ConnectionResult(msg.arg2);
            // When fallback is possible and has not been tried, the client moves to state 3 and no
            // failure is reported yet.
            if (BaseGmsClient.canTryLocalFallback(client) && !client.localFallbackTried) {
                client.setState(3, null);
            } else {
                ConnectionResult connectionResult = client.lastConnectionResult != null ? client.lastConnectionResult : new ConnectionResult(8);
                client.zzc.onReportServiceBinding(connectionResult);
                client.onConnectionFailed(connectionResult);
            }
            return;
        }
        if (what == 5) {
            if (client.lastConnectionResult != null) {
                client.zzc.onReportServiceBinding(client.lastConnectionResult);
                client.onConnectionFailed(client.lastConnectionResult);
                return;
            }
            ConnectionResult connectionResult = new ConnectionResult(8);
            client.zzc.onReportServiceBinding(connectionResult);
            client.onConnectionFailed(connectionResult);
            return;
        }
        if (what == 3) {
            // Only a PendingIntent in msg.obj becomes the result's resolution; any other object
            // gives null.
            PendingIntent pendingIntent = msg.obj instanceof PendingIntent ? (PendingIntent) msg.obj : null;
            result = new ConnectionResult(msg.arg2, pendingIntent);
            client.zzc.onReportServiceBinding(result);
            client.onConnectionFailed(result);
            return;
        }
        if (what == 6) {
            // The state moves to 5 before any listener hears of the suspension, and compareAndSetState
            // then runs with the values 5 and 1.
            client.setState(5, null);
            if (client.connectionCallbacks != null) {
                client.connectionCallbacks.onConnectionSuspended(msg.arg2);
            }
            client.onConnectionSuspended(msg.arg2);
            BaseGmsClient.compareAndSetState(client, 5, 1, null);
            return;
        }
        // A what 2 message that arrives after the client has stopped being connected has its
        // callback closed instead of run.
        if (what == 2 && !client.isConnected()) {
            zzc callback = (zzc) msg.obj;
            callback.zzc();
            callback.zzg();
            return;
        }
        if (what == 2 || what == 1 || what == 7) {
            ((zzc) msg.obj).zze();
            return;
        }
        // An unknown code is only logged with a stack trace; the 45 is just the builder's starting
        // capacity.
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("Don't know how to handle message: ");
        stringBuilder.append(what);
        Log.wtf("GmsClient", stringBuilder.toString(), new Exception());
    }
}
