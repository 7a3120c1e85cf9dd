/*
 * Binder stub that handles two transactions: the interface-descriptor query, and the first call,
 * which reads a callback binder from the parcel. A callback in the same process is used directly
 * through queryLocalInterface; any other binder is wrapped in RemoteCallbackProxy. When a callback
 * is present, the stub casts itself to UnusedAppRestrictionsBackportServiceBinder and calls its
 * service's isPermissionRevocationEnabled, so a subclass of any other type throws
 * ClassCastException there. All other codes go to Binder's default handling.
 */
package androidx.core.app.unusedapprestrictions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportServiceBinder;

/**
 * Binder stub of the unused app restrictions backport service. It handles incoming
 * calls that carry a {@link IUnusedAppRestrictionsBackportCallback}.
 */
public abstract class UnusedAppRestrictionsBackportServiceStub extends Binder implements IInterface {

    public UnusedAppRestrictionsBackportServiceStub() {
        // Registering the descriptor lets queryLocalInterface on this binder return this object to
        // callers in the same process.
        this.attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IUnusedAppRestrictionsBackportCallback callback = null;

        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                return true;
            case FIRST_CALL_TRANSACTION:
                // Throws SecurityException when the parcel's interface token does not match this
                // descriptor.
                data.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                IBinder iBinder = data.readStrongBinder();
                // A null binder leaves callback null, so the service is not called, yet the
                // transaction still reports success.
                if (iBinder != null) {
                    IInterface iInterface = iBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
                    if (iInterface != null && iInterface instanceof IUnusedAppRestrictionsBackportCallback) {
                        callback = (IUnusedAppRestrictionsBackportCallback) iInterface;
                    } else {
                        callback = new RemoteCallbackProxy(iBinder);
                    }
                }
                if (callback != null) {
                    ((UnusedAppRestrictionsBackportServiceBinder) this).service.isPermissionRevocationEnabled();
                }
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

}
