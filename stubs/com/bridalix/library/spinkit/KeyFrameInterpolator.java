// Stand-in for Android-SpinKit's animation.interpolator.KeyFrameInterpolator (not served here):
// applies an easing curve separately inside each keyframe segment.
package com.bridalix.library.spinkit;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public class KeyFrameInterpolator implements Interpolator {

    private final TimeInterpolator interpolator;
    private final float[] fractions;

    public KeyFrameInterpolator(TimeInterpolator interpolator, float... fractions) {
        this.interpolator = interpolator;
        this.fractions = fractions;
    }

    public static KeyFrameInterpolator easeInOut(float... fractions) {
        return new KeyFrameInterpolator(Ease.inOut(), fractions);
    }

    @Override
    public float getInterpolation(float input) {
        for (int i = 0; i + 1 < fractions.length; i++) {
            float start = fractions[i];
            float end = fractions[i + 1];
            if (input >= start && input <= end && end > start) {
                float local = (input - start) / (end - start);
                return start + interpolator.getInterpolation(local) * (end - start);
            }
        }
        // Input outside every segment is returned unchanged here, while SpinKit's class passes it
        // through the easing curve.
        return input;
    }
}
