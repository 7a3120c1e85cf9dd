/*
 * Ties the clickability of a zzr overlay and its closeButton to an animation's lifecycle, toggling
 * both together so neither takes taps mid-animation. Cancel and end both restore clicks; Android
 * calls onAnimationEnd after onAnimationCancel, so setting true twice does no harm.
 */
package ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.gms.ads.internal.overlay.zzr;

/**
 * Keeps the overlay and its close button unclickable while an animation runs, restoring both on end
 * or cancel.
 */
public final class ClickableAnimatorListener extends AnimatorListenerAdapter {
    public final zzr overlay;

    public ClickableAnimatorListener(zzr overlay) {
        this.overlay = overlay;
    }

    /**
     * Restoring here as well means an interrupted animation cannot leave the overlay unclickable.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.overlay.setClickable(true);
        this.overlay.closeButton.setClickable(true);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.overlay.setClickable(true);
        this.overlay.closeButton.setClickable(true);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.overlay.setClickable(false);
        this.overlay.closeButton.setClickable(false);
    }
}
