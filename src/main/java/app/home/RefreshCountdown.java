/*
 * Countdown of about 60.5 seconds with one-second ticks that does nothing on each tick. When it
 * finishes, it posts a deferred task to the location page's handler and closes the page's refresh
 * dialog.
 */
package app.home;

import android.os.CountDownTimer;

import com.bridalix.library.dialog.RefreshTimerDialog;

public final class RefreshCountdown extends CountDownTimer
{
    public final LocationFragment session;

    @Override
    public final void onFinish()
    {
        try
        {
            this.session.handler.post(new androidx.emoji2.text.DeferredTask(this, 3));
            final RefreshTimerDialog dialog = this.session.refreshTimerDialog;
            if (dialog != null)
            {
                dialog.destroyDialog();
            }
            // The page's stored timer is cancelled last; cancelling a CountDownTimer that has
            // already finished has no further effect.
            this.session.countDownTimer.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }

    public RefreshCountdown(LocationFragment session) {
        super(60500L, 1000L);
        this.session = session;
    }
}
