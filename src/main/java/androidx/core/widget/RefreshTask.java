package androidx.core.widget;

import com.quadavan.bridalix.R;

import app.handlers.RefreshCountdown;
import app.handlers.RefreshCountdownTimer;
import app.home.LocationFragment;

import resources.DrawableLoader;

/**
 * App runnable chosen by kind: 1 and 2 put the idle background back on the refresh button of the
 * server list and of the app list after the cooldown, 3 shows the new location on the map.
 */
public final class RefreshTask implements Runnable {

    public final Object target;
    public final int kind;

    public RefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 1: {
                    RefreshCountdownTimer timer = (RefreshCountdownTimer) target;
                    timer.activity.viewBinding.refreshButton.setBackground(DrawableLoader.loadDrawable(timer.activity.activityContext, R.drawable.order_item_bg));
                    break;
                }
                case 2: {
                    RefreshCountdown countdown = (RefreshCountdown) target;
                    countdown.activity.binding.refreshButton.setBackground(DrawableLoader.loadDrawable(countdown.activity.activityContext, R.drawable.order_item_bg));
                    break;
                }
                default:
                    ((LocationFragment) target).refreshLocation();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
