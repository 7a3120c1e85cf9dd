/*
 * Gives every transition the same fixed epicenter rectangle passed at construction, whichever
 * transition asks.
 */
package androidx.fragment.app;

import android.graphics.Rect;
import android.transition.Transition;

public final class FixedEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;

    public FixedEpicenterCallback(Rect rect) {
        this.epicenter = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return this.epicenter;
    }
}
