package androidx.fragment.app;

import events.ResultEvent;
import androidx.core.util.Consumer;

public final class QSVQokbEvgd_2 implements Consumer {
    public final FragmentManager BNmrVkeMN;

    @Override
    public final void accept(Object obj) {
        ResultEvent resultEvent  = (ResultEvent ) obj;
        FragmentManager fragmentManager = this.BNmrVkeMN;
        // Forces a NullPointerException here if the manager is null. The cast above fails for
        // anything that is not a ResultEvent.
        fragmentManager.getClass();
        fragmentManager.dispatchMultiWindowModeChanged(resultEvent.entry);
    }

    public QSVQokbEvgd_2(FragmentManager fragmentManager) {
        this.BNmrVkeMN = fragmentManager;
    }
}
