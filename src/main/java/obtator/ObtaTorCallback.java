package obtator;

import android.os.IInterface;

/**
 * Callback interface passed to {@link ObtaTorStub}.
 *
 * @see RemoteCallbackProxy
 * @see ObtaTorStub
 */
public interface ObtaTorCallback extends IInterface {

}
