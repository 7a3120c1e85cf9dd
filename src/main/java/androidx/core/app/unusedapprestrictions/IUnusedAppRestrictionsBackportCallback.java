package androidx.core.app.unusedapprestrictions;

import android.os.IInterface;

/**
 * Callback interface passed to {@link UnusedAppRestrictionsBackportServiceStub}.
 *
 * @see RemoteCallbackProxy
 * @see UnusedAppRestrictionsBackportServiceStub
 */
public interface IUnusedAppRestrictionsBackportCallback extends IInterface {

}
