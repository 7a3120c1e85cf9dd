package androidx.fragment.app;

import events.ResultEvent;
import listeners.ResultListener;

public final class QSVQokbEvgd_2 implements ResultListener {
    public final FragmentManager BNmrVkeMN;

    @Override
    public final void accept(Object obj) {
        ResultEvent resultEvent  = (ResultEvent ) obj;
        FragmentManager fragmentManager = this.BNmrVkeMN;
        // Forces a NullPointerException here if the manager is null. The cast above fails for
        // anything that is not a ResultEvent.
        fragmentManager.getClass();
        fragmentManager.swyXg(resultEvent.entry);
    }

    public QSVQokbEvgd_2(FragmentManager fragmentManager) {
        this.BNmrVkeMN = fragmentManager;
    }
}
