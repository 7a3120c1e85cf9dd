/*
 * A countdown with 100 ms ticks that acts on the WelcomeActivity's state field. On a tick, state 3
 * cancels the activity's timer and navigates at once, while state 2 cancels it without navigating.
 * When the countdown finishes, it navigates unless the state is 2.
 */
package app.handlers;

import android.os.CountDownTimer;

import com.quadavan.bridalix.activities.WelcomeActivity;

public final class WelcomeCountdown extends CountDownTimer {

    public final WelcomeActivity activity;


    public WelcomeCountdown(WelcomeActivity welcomeActivity, long millisInFuture) {
        super(millisInFuture, 100);
        this.activity = welcomeActivity;
    }


    @Override
    public final void onFinish() {
        WelcomeActivity welcomeActivity = this.activity;
        // State 2 also blocks navigation when the countdown finishes.
        if (welcomeActivity.state != 2) {
            welcomeActivity.navigateNext();
        }
    }


    @Override
    public final void onTick(long millisUntilFinished) {
        WelcomeActivity welcomeActivity = this.activity;
        int state = welcomeActivity.state;
        if (state == 3) {
            welcomeActivity.timer.cancel();
            welcomeActivity.navigateNext();
        } else if (state == 2) {
            welcomeActivity.timer.cancel();
        }
    }
}
