package insets;

import compat.ViewAnimatorWrapper;
import compat.ViewSupport;
import compat.WindowInsetsWrapper;

import android.view.View;

import com.google.android.material.internal.swyXg_2;

import java.util.WeakHashMap;

/**
 * Window insets listener that adds the insets to the view's initial padding.
 */
public final class WindowInsetsListener implements swyXg_2.QrePCHatPNYgOB_2 {
    @Override
    public final WindowInsetsWrapper BNmrVkeMN(View v, WindowInsetsWrapper insets, swyXg_2.YrcUic_2 initialPadding) {
        initialPadding.yhmZuPwfeb = insets.getBottomInset() + initialPadding.yhmZuPwfeb;
        WeakHashMap<View, ViewAnimatorWrapper> animators = ViewSupport.animatorMap;
        // In RTL the start padding takes the right inset and the end padding the left, since
        // setPaddingRelative uses start and end rather than left and right.
        boolean isRtl = ViewSupport.LayoutSupport.getLayoutDirection(v) == 1;
        int insetLeft = insets.getLeftInset();
        int insetRight = insets.getRightInset();
        initialPadding.BNmrVkeMN += isRtl ? insetRight : insetLeft;
        swyXg_2.YrcUic_2 padding = initialPadding;
        padding.YrcUic = (isRtl ? insetLeft : insetRight) + padding.YrcUic;
        ViewSupport.LayoutSupport.setPaddingRelative(v, initialPadding.BNmrVkeMN, initialPadding.QrePCHatPNYgOB, initialPadding.YrcUic, initialPadding.yhmZuPwfeb);
        return insets;
    }
}
