/*
 * Holds the start and end values of an animated value over a frame range, with either one
 * interpolator or separate x and y interpolators. It turns those frames into fractions of the
 * composition's frame range. getStartProgress and getEndProgress compute these fractions the first
 * time they are called and cache them in fields. getEndProgress builds on getStartProgress. A
 * keyframe with no composition always reports the full range of 0 to 1.
 */
package app.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public T endValue;
    public float endFrameCache = -3987645.8f;
    /**
     * A null endFrame means the keyframe runs to the end of the composition, so getEndProgress
     * returns 1.
     */
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks the value as not yet computed, which getEndProgress checks before
     * computing it.
     */
    public float endProgress = Float.MIN_VALUE;
    public final Interpolator interpolator;
    public final float startFrame;
    public float startFrameCache = -3987645.8f;
    /**
     * Float.MIN_VALUE marks the value as not yet computed, which getStartProgress checks before
     * computing it.
     */
    public float startProgress = Float.MIN_VALUE;
    public int startValueInt = 784923401;
    public final T startValue;
    
    
    public int endValueInt = 784923401;
    public final LottieComposition composition;

    /**
     * Only the second and third constructors set the per-axis interpolators; the others leave them
     * null.
     */
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue,
                     T endValue, Interpolator interpolator,
                     float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The values are cast to T without a check, so a wrong type only fails where the value is
     * later used as T; endFrame is null, so the end progress is 1.
     */
    public Keyframe(LottieComposition composition, Object startValue,
                     Object endValue, Interpolator xInterpolator,
                     Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * This constructor takes PointF values with a shared interpolator and per-axis interpolators
     * at once.
     */
    public Keyframe(LottieComposition composition, PointF startValue,
                     PointF endValue, Interpolator xInterpolator,
                     Interpolator yInterpolator, Interpolator interpolator,
                     float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    // Static keyframe holding the same value at start and end.
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        // The composition is null, so the progress methods return 0 and 1 whatever these frames
        // are.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True only when none of the three interpolators is set.
     */
    public final boolean hasNoInterpolator() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // For example, start frame 0, end frame 100 and startFrame 25 give 0.25. The end frame
            // must differ from the start frame, or the result is infinite or NaN.
            startProgress = (startFrame - composition.getStartFrame())
                    / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // For example, a composition spanning frames 0 to 100 with keyframe frames 25 to 75 gives
        // 0.25 + 50/100 = 0.75.
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float keyframeLength = endFrame - startFrame;
                float progressLength = (composition.getEndFrame() - composition.getStartFrame());
                endProgress = startProgress + (keyframeLength / progressLength);
            }
        }
        return endProgress;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
