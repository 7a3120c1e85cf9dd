/*
 * Starts an interstitial ad load for the welcome screen with the id from a LoadRecord. Load
 * results go to an AdLoadListener built from the same host activity, handler, welcome screen and
 * record. Only an exception thrown directly by the load call is handled here. It is printed and
 * then reported as an analytics event with device IP, region, elapsed time, the record's id,
 * place, platform and type, and the error message.
 */
package app.handlers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import util.DeviceInfo;

/**
 * Runnable for interstitial ad loading; logs the failure if loading throws
 */
public final class AdLoadRunnable implements Runnable {

    public final WelcomeActivity welcomeActivity;
    public final LoadRecord adConfig;
    public final Handler handler;
    public final Activity hostActivity;

    public AdLoadRunnable(Activity hostActivity, Handler handler, WelcomeActivity welcomeActivity, LoadRecord adConfig) {
        this.welcomeActivity = welcomeActivity;
        this.adConfig = adConfig;
        this.handler = handler;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void run() {
        try {
            InterstitialAd.load(
                welcomeActivity.context,
                adConfig.getLoadId(),
                new AdRequest.Builder().build(),
                new AdLoadListener(hostActivity, handler, welcomeActivity, adConfig)
            );
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("uIP", DeviceInfo.getIpAddress(welcomeActivity.context));
                bundle.putString("region", DeviceInfo.getRegion());
                // Elapsed time since the welcome screen's adRequestTime, for example 1500 ms after
                // start gives "1500ms".
                bundle.putString("time", (System.currentTimeMillis() - welcomeActivity.adRequestTime) + "ms");
                bundle.putString("id", adConfig.getLoadId());
                bundle.putInt("placeId", adConfig.getPlace());
                bundle.putString("platForm", adConfig.getPlatform());
                bundle.putInt("adType", adConfig.getType());
                bundle.putString("errorMsg", e.getMessage());

                // The event name is a formatted string resource filled with the record's place. A
                // failure while building or logging the report is only printed, so run itself
                // never throws.
                welcomeActivity.analytics.logEvent(
                    welcomeActivity.context.getString(2131755124, adConfig.getPlace()),
                    bundle
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
