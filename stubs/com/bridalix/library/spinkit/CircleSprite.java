// Stand-in for Android-SpinKit's sprite.CircleSprite/ShapeSprite (not served here): a filled dot
// in its draw bounds, painted in the sprite's colour and alpha.
package com.bridalix.library.spinkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class CircleSprite extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void drawSelf(Canvas canvas) {
        int color = getColor();
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * getAlpha() / 255);
        float radius = Math.min(drawBounds.width(), drawBounds.height()) / 2f;
        canvas.drawCircle(drawBounds.centerX(), drawBounds.centerY(), radius, paint);
    }
}
