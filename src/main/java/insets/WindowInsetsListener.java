/*
 * Adds the system window insets to the view's saved relative padding and applies the result,
 * mapping the left and right insets to start and end by layout direction. The initialPadding
 * object is changed in place, and the insets are returned unconsumed.
 */
package insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.google.android.material.internal.ViewUtils;


/**
 * Window insets listener that adds the insets to the view's initial padding.
 */
public final class WindowInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        initialPadding.bottom = insets.getSystemWindowInsetBottom() + initialPadding.bottom;
        boolean isRtl = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int insetLeft = insets.getSystemWindowInsetLeft();
        int insetRight = insets.getSystemWindowInsetRight();
        // In RTL the right inset is the start side: for example, left 0, right 48 and start 16
        // give a start of 64 and leave end plus 0.
        initialPadding.start += isRtl ? insetRight : insetLeft;
        ViewUtils.RelativePadding padding = initialPadding;
        padding.end = (isRtl ? insetLeft : insetRight) + padding.end;
        ViewCompat.setPaddingRelative(v, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return insets;
    }
}
