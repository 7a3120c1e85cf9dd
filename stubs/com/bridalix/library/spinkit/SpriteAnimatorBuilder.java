// Stand-in for Android-SpinKit's animation.SpriteAnimatorBuilder (not served here): builds the
// repeating keyframe animator for a sprite's alpha.
package com.bridalix.library.spinkit;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class SpriteAnimatorBuilder {

    private final Sprite sprite;
    private PropertyValuesHolder alphaHolder;
    private long duration = 2000L;
    private Interpolator interpolator;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Only alpha can be animated here; unequal lengths give ArrayIndexOutOfBoundsException or
     * silently dropped values, where SpinKit throws IllegalStateException.
     */
    public SpriteAnimatorBuilder alpha(float[] fractions, Integer... values) {
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofInt(fractions[i], values[i]);
        }
        alphaHolder = PropertyValuesHolder.ofKeyframe(Sprite.ALPHA, keyframes);
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        this.interpolator = KeyFrameInterpolator.easeInOut(fractions);
        return this;
    }

    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, alphaHolder);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
