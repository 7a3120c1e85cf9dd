// Stand-in for Android-SpinKit's sprite.SpriteContainer (not served here): a sprite made of child
// sprites that start, stop, colour and redraw together.
package com.bridalix.library.spinkit;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

/**
 * Children are not given the container's bounds, unlike in SpinKit.
 */
public abstract class SpriteContainer extends Sprite {

    private final Sprite[] sprites;

    /**
     * Null from onCreateChild throws here; SpinKit accepts it as no children.
     */
    public SpriteContainer() {
        sprites = onCreateChild();
        for (Sprite sprite : sprites) {
            sprite.setCallback(this);
        }
    }

    public abstract Sprite[] onCreateChild();

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (Sprite sprite : sprites) {
            sprite.setColor(color);
        }
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        drawChild(canvas);
    }

    public void drawChild(Canvas canvas) {
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }

    @Override
    public void start() {
        super.start();
        for (Sprite sprite : sprites) {
            sprite.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (Sprite sprite : sprites) {
            sprite.stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (Sprite sprite : sprites) {
            if (sprite.isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }
}
