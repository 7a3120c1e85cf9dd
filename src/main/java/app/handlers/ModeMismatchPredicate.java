/*
 * Returns true for a Udoua point whose point type differs from Activity7's mode, read at each test
 * call rather than fixed at construction; a non-Udoua element throws ClassCastException.
 */
package app.handlers;

import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.pojo.Udoua;

import java.util.function.Predicate;

public final class ModeMismatchPredicate implements Predicate {

    public final Activity7 activity;

    @Override
    public final boolean test(Object obj) {
        Activity7 activity = this.activity;

        Udoua point = (Udoua) obj;

        activity.getClass();

        int pointType = point.getPointType();

        int mode = activity.mode;

        return pointType != mode;
    }

    public ModeMismatchPredicate(Activity7 activity) {
        this.activity = activity;
    }
}
