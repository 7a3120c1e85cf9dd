/*
 * Loads and shows a single interstitial ad, logging each stage to Firebase Analytics and uploading
 * reports for shows and clicks. loadAd skips the request while a load is running or an unshown ad
 * is held; otherwise it stores the ad config and request time and posts an AdLoadTask to the
 * main-thread handler. showAd either selects page 1 and starts a new load, or installs a
 * FullScreenContentCallback and posts an AdShowTask. The callbacks reset the shared loadState,
 * interstitialAd and ready fields, and read zvea, requestTime and shownTime to build their event
 * bundles.
 */
package app.ads;

import app.handlers.AdLoadTask;
import app.vpn.net.AdHelper;
import util.DeviceInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Fields such as context, handler, analytics, loadState, ready, zvea, requestTime and shownTime
 * are not declared here, and both public methods and the callback all read and write them.
 */
public final class InterstitialAdManager extends BaseAdManager {
    /**
     * A null context falls back to App.instance. Analytics always uses App.instance, whatever
     * context is passed in.
     */
    public InterstitialAdManager(Context ctx) {
        if (ctx == null) {
            context = App.instance;
        } else {
            context = ctx;
        }
        // Binding the handler to the main looper makes the posted load and show tasks run on the
        // UI thread after the calling method has returned.
        this.handler = new Handler(Looper.getMainLooper());
        this.analytics = FirebaseAnalytics.getInstance(App.instance);
    }

    /**
     * Returns before the ad is loaded, because the load itself runs later from the posted task.
     * Any exception is printed and swallowed.
     */
    public final void loadAd() {
        try {
            // Nothing to do while an unshown ad is held or a load is already running
            if (this.interstitialAd != null && !this.ready) {
                return;
            }
            if (this.loadState != 0) {
                return;
            }
            // Setting loadState before the task is posted means a second call during the load
            // returns at the check above.
            this.loadState = 1;
            // The config from getAdConfig is kept in zvea. The show-failure, impression and click
            // events all read their id, placeId, platForm and adType from it, and the reports are
            // built from it.
            this.zvea = AdHelper.getAdConfig(this.context, 1);
            // requestTime is the base for the "time" field of show and failure events, so those
            // report milliseconds since this load began.
            this.requestTime = System.currentTimeMillis();
            this.ready = false;
            this.handler.post(new AdLoadTask(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectPageOnClose selects page 1 at once when there is no unshown ad, or otherwise when the
     * ad is dismissed or fails to show.
     */
    public final void showAd(final boolean selectPageOnClose, final MainActivity mainActivity) {
        try {
            // ready is set true once the ad has been shown, so a shown ad is treated like no
            // ad: the page switch happens at once and a fresh load starts instead of a show.
            if (this.interstitialAd == null || this.ready) {
                if (selectPageOnClose) {
                    mainActivity.selectPage(1);
                }
                loadAd();
                return;
            }
            // The callback is set before the show task is posted, so it is already in place when
            // the ad appears.
            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                    // Clearing loadState, interstitialAd and ready together returns the manager to
                    // its idle state; loadAd would refuse to start if loadState were left nonzero.
                    interstitialAdManager.loadState = 0;
                    interstitialAdManager.interstitialAd = null;
                    interstitialAdManager.ready = false;
                    if (selectPageOnClose) {
                        mainActivity.selectPage(1);
                    }
                    // Loading again right after dismissal means an ad may be ready by the next
                    // showAd call.
                    InterstitialAdManager.this.loadAd();
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError binderError) {
                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                    interstitialAdManager.loadState = 0;
                    interstitialAdManager.interstitialAd = null;
                    interstitialAdManager.ready = false;
                    if (selectPageOnClose) {
                        mainActivity.selectPage(1);
                    }
                    try {
                        Bundle params = new Bundle();
                        // These fields are the same ones used by the impression and click events,
                        // so all three events can be compared side by side.
                        params.putString("uIP", DeviceInfo.getIpAddress(InterstitialAdManager.this.context));
                        params.putString("region", DeviceInfo.getRegion());
                        params.putString("time", (System.currentTimeMillis() - InterstitialAdManager.this.requestTime) + "ms");
                        params.putString("id", InterstitialAdManager.this.zvea.getLoadId());
                        params.putInt("placeId", InterstitialAdManager.this.zvea.getPlace());
                        params.putString("platForm", InterstitialAdManager.this.zvea.getPlatform());
                        params.putInt("adType", InterstitialAdManager.this.zvea.getType());
                        String message = binderError.getMessage();
                        // Error text is capped at 20 characters. A 35-character message keeps only
                        // its first 20, while a 12-character one is sent whole.
                        if (message.length() <= 20) {
                            params.putString("errorMsg", message);
                        } else {
                            params.putString("errorMsg", message.substring(0, 20));
                        }
                        // The event name comes from a string resource formatted with the placement
                        // id, so each placement logs under its own name.
                        InterstitialAdManager.this.analytics.logEvent(InterstitialAdManager.this.context.getString(R.string.ad_show_failed_event, InterstitialAdManager.this.zvea.getPlace()), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    try {
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                        // loadState is cleared and ready is set before any logging runs, so an
                        // exception while building the event still leaves the state updated.
                        interstitialAdManager.loadState = 0;
                        interstitialAdManager.ready = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(InterstitialAdManager.this.context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        bundle.putString("time", (System.currentTimeMillis() - InterstitialAdManager.this.requestTime) + "ms");
                        bundle.putString("id", InterstitialAdManager.this.zvea.getLoadId());
                        bundle.putInt("placeId", InterstitialAdManager.this.zvea.getPlace());
                        bundle.putString("platForm", InterstitialAdManager.this.zvea.getPlatform());
                        bundle.putInt("adType", InterstitialAdManager.this.zvea.getType());
                        InterstitialAdManager.this.analytics.logEvent(InterstitialAdManager.this.context.getString(R.string.ad_impression_event, InterstitialAdManager.this.zvea.getPlace()), bundle);
                        String recordId = DeviceInfo.createRecordId();
                        // A report of type 2 is built for a show, and one of type 3 for a click.
                        // The same freshly created recordId is used for the report and for its
                        // upload.
                        String report = AdHelper.buildEncryptedAdReport(InterstitialAdManager.this.context, InterstitialAdManager.this.zvea, 2, recordId);
                        App.instance.serviceManager.uploadRecord(recordId, report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onAdClicked() {
                    try {
                        // A click also clears loadState. It does not touch interstitialAd or
                        // ready, which are left for the dismissal callback to reset.
                        InterstitialAdManager.this.loadState = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(InterstitialAdManager.this.context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        // Unlike the show and failure events, the click time is measured from
                        // shownTime, not from requestTime.
                        bundle.putString("time", (System.currentTimeMillis() - InterstitialAdManager.this.shownTime) + "ms");
                        bundle.putString("id", InterstitialAdManager.this.zvea.getLoadId());
                        bundle.putInt("placeId", InterstitialAdManager.this.zvea.getPlace());
                        bundle.putString("platForm", InterstitialAdManager.this.zvea.getPlatform());
                        bundle.putInt("adType", InterstitialAdManager.this.zvea.getType());
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                        interstitialAdManager.analytics.logEvent(interstitialAdManager.context.getString(R.string.ad_click_event, InterstitialAdManager.this.zvea.getPlace()), bundle);
                        String recordId = DeviceInfo.createRecordId();
                        String report = AdHelper.buildEncryptedAdReport(InterstitialAdManager.this.context, InterstitialAdManager.this.zvea, 3, recordId);
                        App.instance.serviceManager.uploadRecord(recordId, report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onAdImpression() {
                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                    // The impression callback logs nothing. It only clears loadState and records
                    // the time that clicks are measured from.
                    interstitialAdManager.loadState = 0;
                    // Only the impression sets shownTime, so a click's reported time is measured
                    // from the impression, not from the load.
                    interstitialAdManager.shownTime = System.currentTimeMillis();
                }
            });
            // The show is posted rather than run here, so showAd returns before the ad appears.
            // The activity is passed to the task along with 0.
            this.handler.post(new AdShowTask(this, mainActivity, 0));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the show is queued clears loadState, so a later loadAd can still
            // start.
            this.loadState = 0;
            // The failure event here reports the caught exception, not an AdError. Any error
            // inside the logging is itself printed and swallowed.
            try {
                Bundle params = new Bundle();
                params.putString("uIP", DeviceInfo.getIpAddress(this.context));
                params.putString("region", DeviceInfo.getRegion());
                params.putString("time", (System.currentTimeMillis() - this.requestTime) + "ms");
                params.putString("id", this.zvea.getLoadId());
                params.putInt("placeId", this.zvea.getPlace());
                params.putString("platForm", this.zvea.getPlatform());
                params.putInt("adType", this.zvea.getType());
                String message = e.getMessage();
                // A null exception message is replaced with fixed text. Otherwise the same
                // 20-character cap applies, so a 25-character message is cut to 20.
                if (message == null) {
                    params.putString("errorMsg", "open_ad show failed");
                } else if (message.length() <= 20) {
                    params.putString("errorMsg", message);
                } else {
                    params.putString("errorMsg", message.substring(0, 20));
                }
                // The same ad_show_failed_event name is used as in
                // onAdFailedToShowFullScreenContent, so failures before and during the show fall
                // under one event per placement.
                this.analytics.logEvent(this.context.getString(R.string.ad_show_failed_event, this.zvea.getPlace()), params);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
