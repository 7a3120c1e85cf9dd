/*
 * A countdown that ignores its ticks. When it finishes, it posts a RefreshTask to the activity's
 * main handler, destroys the refresh dialog if one exists and cancels the activity's timer.
 */
package app.handlers;

import android.os.CountDownTimer;

import androidx.core.widget.RefreshTask;

import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.bridalix.library.dialog.RefreshTimerDialog;

public final class RefreshCountdown extends CountDownTimer {

    public final ProxyAppsActivity activity;


    public RefreshCountdown(ProxyAppsActivity proxyAppsActivity) {
        // The countdown runs 60500 ms, with a tick every 1000 ms.
        super(60500, 1000);
        this.activity = proxyAppsActivity;
    }


    @Override
    public final void onFinish() {
        // An exception in any step is printed, and the steps after it are skipped.
        try {
            this.activity.mainHandler.post(new RefreshTask(this, 2));
            RefreshTimerDialog refreshTimerDialog = this.activity.refreshDialog;
            if (refreshTimerDialog != null) {
                refreshTimerDialog.destroyDialog();
            }
            this.activity.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
