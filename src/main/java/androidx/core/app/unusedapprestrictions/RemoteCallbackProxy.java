/*
 * Wraps a raw IBinder as an IUnusedAppRestrictionsBackportCallback when no local implementation
 * exists; asBinder returns that same binder unchanged.
 */
package androidx.core.app.unusedapprestrictions;

import android.os.IBinder;

/**
 * Proxy for a remote {@link IUnusedAppRestrictionsBackportCallback} binder.
 */
public final class RemoteCallbackProxy implements IUnusedAppRestrictionsBackportCallback {

    public IBinder remote;

    public RemoteCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
