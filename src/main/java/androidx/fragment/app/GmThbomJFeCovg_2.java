package androidx.fragment.app;

import android.graphics.Rect;
import android.transition.Transition;

public final class GmThbomJFeCovg_2 extends Transition.EpicenterCallback {
    public final Rect BNmrVkeMN;

    public GmThbomJFeCovg_2(Rect rect) {
        this.BNmrVkeMN = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return this.BNmrVkeMN;
    }
}
