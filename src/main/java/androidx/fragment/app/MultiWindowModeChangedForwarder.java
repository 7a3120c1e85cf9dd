/*
 * Forwards each value passed to accept to the fragment manager by casting it to ResultEvent and
 * passing its entry to dispatchMultiWindowModeChanged.
 */
package androidx.fragment.app;

import events.ResultEvent;
import androidx.core.util.Consumer;

public final class MultiWindowModeChangedForwarder implements Consumer {
    public final FragmentManager fragmentManager;

    @Override
    public final void accept(Object obj) {
        // An object that is not a ResultEvent makes this cast throw.
        ResultEvent resultEvent = (ResultEvent) obj;
        FragmentManager fragmentManager = this.fragmentManager;
        fragmentManager.getClass();
        fragmentManager.dispatchMultiWindowModeChanged(resultEvent.entry);
    }

    public MultiWindowModeChangedForwarder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
