/*
 * On click, asks the welcome screen to retry its ad with the activity given at construction; the
 * clicked View is not used.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.quadavan.bridalix.activities.WelcomeActivity;

public final class RetryCallback implements View.OnClickListener {

    public final WelcomeActivity welcome;

    public final Activity activity;

    @Override
    public final void onClick(View view) {
        this.welcome.retryAd(this.activity);
    }

    public RetryCallback(WelcomeActivity welcome, Activity activity) {
        this.welcome = welcome;
        this.activity = activity;
    }
}
