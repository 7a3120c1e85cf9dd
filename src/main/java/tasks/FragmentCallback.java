package tasks;

import androidx.fragment.app.MultiWindowModeChangedForwarder;

/**
 * Both callbacks receive the same forwarder type and return nothing.
 */
public interface FragmentCallback {
    public void onFragmentAttached(MultiWindowModeChangedForwarder forwarder);
    public void onFragmentDetached(MultiWindowModeChangedForwarder forwarder);
}
