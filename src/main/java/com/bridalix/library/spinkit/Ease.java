/*
 * Returns a new cubic Bezier ease-in-out curve with control points (0.42, 0) and (0.58, 1).
 */
package com.bridalix.library.spinkit;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class Ease {

    public static Interpolator inOut() {
        return new PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f);
    }
}
