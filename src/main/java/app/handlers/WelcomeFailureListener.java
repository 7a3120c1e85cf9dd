/*
 * Reacts to a failed task on the welcome screen by reading a fixed message from the string
 * resources. It then posts a RetryDialogRunnable with that message and the host activity through
 * runOnUiThread; the exception itself is not used.
 */
package app.handlers;

import android.app.Activity;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * OnFailureListener that shows a retry dialog on the welcome screen
 */
public final class WelcomeFailureListener implements OnFailureListener {

    public final WelcomeActivity welcomeActivity;
    public final Activity hostActivity;

    public WelcomeFailureListener(WelcomeActivity welcomeActivity, Activity hostActivity) {
        this.welcomeActivity = welcomeActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onFailure(Exception e) {
        String msg = welcomeActivity.context.getString(2131755305);
        welcomeActivity.runOnUiThread(new RetryDialogRunnable(welcomeActivity, msg, hostActivity));
    }
}
