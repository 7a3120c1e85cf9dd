/*
 * Creates twelve dots that share a 1200 ms fade cycle, each starting 100 ms after the one before.
 */
package com.bridalix.library.spinkit;

import android.animation.ValueAnimator;

public class FadingCircle extends CircleLayoutContainer {

    @Override
    public Sprite[] onCreateChild() {
        Dot[] dots = new Dot[12];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Dot();
            dots[i].setAnimationDelay(i * 100);
        }

        return dots;
    }

    public class Dot extends CircleSprite {

        public Dot() {
            setAlpha(0);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Alpha stays at 0 until 468 ms, jumps to 255 at 480 ms, then fades back to 0 by 1200
            // ms.
            float[] fractions = new float[]{0f, .39f, .4f, 1f};

            return new SpriteAnimatorBuilder(this)
                    .alpha(fractions, 0, 0, 255, 0)
                    .duration(1200L)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
