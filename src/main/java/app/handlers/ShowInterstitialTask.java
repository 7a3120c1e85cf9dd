/*
 * Runs on the handler to show a loaded interstitial over the given activity. Before showing, it
 * attaches an AdEventListener with the welcome screen as owner and the load record as payload, the
 * pair that listener's onPaidEvent casts them to.
 */
package app.handlers;

import android.app.Activity;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ShowInterstitialTask implements Runnable {

    public final WelcomeActivity welcome;

    public final InterstitialAd ad;

    public final LoadRecord place;

    public final Activity activity;

    @Override
    public final void run() {
        WelcomeActivity welcomeActivity = this.welcome;

        InterstitialAd interstitialAd = this.ad;

        LoadRecord loadRecord = this.place;

        Activity activityObj = this.activity;

        // getClass() throws at once on a null welcome screen, before any listener is attached.
        welcomeActivity.getClass();

        interstitialAd.setOnPaidEventListener(new AdEventListener(welcomeActivity, loadRecord));

        interstitialAd.show(activityObj);
    }

    public ShowInterstitialTask(WelcomeActivity welcome, InterstitialAd ad, LoadRecord place, Activity activity) {
        this.welcome = welcome;
        this.ad = ad;
        this.place = place;
        this.activity = activity;
    }
}
