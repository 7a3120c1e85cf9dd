// Stand-in for Android-SpinKit's sprite.CircleLayoutContainer (not served here): places its
// children evenly round a circle, each drawn rotated about the centre.
package com.bridalix.library.spinkit;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class CircleLayoutContainer extends SpriteContainer {

    @Override
    public void drawChild(Canvas canvas) {
        Rect bounds = getBounds();
        for (int i = 0; i < getChildCount(); i++) {
            int saved = canvas.save();
            canvas.rotate(i * 360f / getChildCount(), bounds.centerX(), bounds.centerY());
            getChildAt(i).draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect square = clipSquare(bounds);
        int radius = (int) (square.width() * Math.PI / 3.6f / getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setDrawBounds(square.centerX() - radius, square.top,
                    square.centerX() + radius, square.top + radius * 2);
        }
    }
}
