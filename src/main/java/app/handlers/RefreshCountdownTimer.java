/*
 * Counts down 60.5 seconds while ignoring ticks. When it ends, it posts a RefreshTask of kind 1 to
 * the activity's main handler, destroys the refresh dialog if one exists, and cancels the
 * activity's refreshTimer.
 */
package app.handlers;

import android.os.CountDownTimer;

import com.quadavan.bridalix.activities.Activity7;

public final class RefreshCountdownTimer extends CountDownTimer {
    public final Activity7 activity;

    public RefreshCountdownTimer(Activity7 activity) {
        // The timer runs 60500 ms with 1000 ms ticks, and since onTick is empty only onFinish has
        // an effect.
        super(60500L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        try {
            activity.mainHandler.post(new androidx.core.widget.RefreshTask(this, 1));
            if (activity.refreshDialog != null) {
                activity.refreshDialog.destroyDialog();
            }
            activity.refreshTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
