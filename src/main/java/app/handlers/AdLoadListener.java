/*
 * Handles the result of one interstitial load for the welcome screen. On success it attaches a
 * WelcomeAdCallback, posts a ShowInterstitialTask to the handler unless the screen is paused, then
 * logs a loaded event and uploads an encrypted load report. On failure it spends one of the
 * screen's retries by posting a new AdLoadRunnable, and once retryCount is 0 it gives up and logs
 * a failed event with the error message. Both events carry the IP address, region, time since
 * adRequestTime and the load record's fields.
 */
package app.handlers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.vpn.net.AdHelper;
import util.DeviceInfo;

/**
 * Callback for a single interstitial load; it drives the welcome screen's state, where 2 means
 * loaded and 3 means given up.
 */
public final class AdLoadListener extends InterstitialAdLoadCallback {

    public final WelcomeActivity welcome;

    public final Handler handler;

    public final LoadRecord place;

    public final Activity activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            // retryCount lives on the welcome screen, so every listener made for its retries
            // shares it; with retryCount 2, two retries are posted and a failure after that gives
            // up.
            int retryCount = this.welcome.retryCount;

            if (retryCount > 0) {
                this.welcome.retryCount = retryCount - 1;

                Handler handler = this.handler;

                LoadRecord loadRecord = this.place;

                Activity activity = this.activity;

                try {
                    // Without a load record no retry is posted and the screen is marked as given
                    // up.
                    if (loadRecord == null) {
                        this.welcome.state = 3;
                    } else {
                        handler.post(new AdLoadRunnable(activity, handler, this.welcome, loadRecord));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.welcome.state = 3;

                Bundle bundle = new Bundle();
                bundle.putString("uIP", DeviceInfo.getIpAddress(this.welcome.activityContext));
                bundle.putString("region", DeviceInfo.getRegion());

                // Elapsed milliseconds since the request; 1500 is sent as "1500ms".
                long diff = System.currentTimeMillis() - this.welcome.adRequestTime;

                bundle.putString("time", diff + "ms");
                bundle.putString("id", this.place.getLoadId());
                bundle.putInt("placeId", this.place.getPlace());
                bundle.putString("platForm", this.place.getPlatform());
                bundle.putInt("adType", this.place.getType());
                bundle.putString("errorMsg", loadAdError.getMessage());

                // The event name comes from a string resource formatted with the place number, so
                // each place logs under its own name.
                this.welcome.analytics.logEvent(this.welcome.activityContext.getString(R.string.ad_failed_event, Integer.valueOf(this.place.getPlace())), bundle);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // State is set to loaded before showing, even if showing is then skipped or throws.
        this.welcome.state = 2;

        LoadRecord loadRecord = this.place;

        Activity activity = this.activity;

        Handler handler = this.handler;

        try {
            // The content callback is attached before the show task is posted, so it is in place
            // when the ad is shown.
            ad.setFullScreenContentCallback(new WelcomeAdCallback(this.welcome, loadRecord));

            // A paused screen does not show the ad, so it is never shown over another app; the
            // splash opens home when it resumes.
            if (!this.welcome.paused) {
                handler.post(new ShowInterstitialTask(this.welcome, ad, loadRecord, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If attaching or posting throws, the splash moves on instead of waiting for an ad
            // that will not show.
            this.welcome.navigateNext();
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.welcome.activityContext));
            bundle.putString("region", DeviceInfo.getRegion());

            long diff = System.currentTimeMillis() - this.welcome.adRequestTime;

            bundle.putString("time", diff + "ms");
            bundle.putString("id", this.place.getLoadId());
            bundle.putInt("placeId", this.place.getPlace());
            bundle.putString("platForm", this.place.getPlatform());
            bundle.putInt("adType", this.place.getType());

            this.welcome.analytics.logEvent(this.welcome.activityContext.getString(R.string.ad_loaded_event, Integer.valueOf(this.place.getPlace())), bundle);

            // One fresh record id keys both the report and its upload.
            String recordId = DeviceInfo.createRecordId();

            String report = AdHelper.buildEncryptedAdReport(this.welcome.activityContext, this.place, 1, recordId);

            App.instance.serviceManager.uploadRecord(recordId, report);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Arguments come in the same order AdLoadRunnable takes them, as a retry posts the same four
     * values.
     */
    public AdLoadListener(Activity activity, Handler handler, WelcomeActivity welcome, LoadRecord place) {
        this.welcome = welcome;
        this.handler = handler;
        this.place = place;
        this.activity = activity;
    }
}
