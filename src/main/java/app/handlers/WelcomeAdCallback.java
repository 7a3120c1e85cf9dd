/*
 * Reacts to full-screen ad events on the welcome screen by logging analytics, uploading reports
 * and moving the user on. The impression time is stored on the activity, and clicks measure their
 * delay from it, while show and failure events measure from the activity's request time. Shown and
 * clicked ads each log an event named from a string resource filled with the placement, then
 * upload a report built from the ad record under a new record id.
 */
package app.handlers;

import android.os.Bundle;

import app.vpn.net.AdHelper;
import util.DeviceInfo;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class WelcomeAdCallback extends FullScreenContentCallback {

    public final WelcomeActivity activity;
    public final LoadRecord adInfo;

    public WelcomeAdCallback(WelcomeActivity welcomeActivity, LoadRecord adInfo) {
        this.activity = welcomeActivity;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdClicked() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(activity.context));
            bundle.putString("region", DeviceInfo.getRegion());
            // Elapsed time is sent as text with a unit: an impression at 1000 and a click at 3500
            // milliseconds give "2500ms".
            bundle.putString("time", System.currentTimeMillis() - activity.adImpressionTime + "ms");
            bundle.putString("id", adInfo.getLoadId());
            bundle.putInt("placeId", adInfo.getPlace());
            bundle.putString("platForm", adInfo.getPlatform());
            bundle.putInt("adType", adInfo.getType());
            activity.analytics.logEvent(activity.context.getString(2131755052,
                    adInfo.getPlace()), bundle);
            String recordId = DeviceInfo.createRecordId();
            // Clicks are reported with type 3 and shows with type 2. The upload runs inside the
            // try, so a failure there is only printed.
            String report = AdHelper.buildEncryptedAdReport(activity.context, adInfo, 3, recordId);
            App.instance.serviceManager.uploadRecord(recordId, report);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every path that ends the ad must call navigateNext, otherwise the welcome screen stays
     * stuck.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when the user dismisses the ad (e.g. clicks ✕ or presses back)
        activity.navigateNext();
    }

    /**
     * retryCount is reset before anything else, and navigateNext runs outside the try, so an error
     * while logging cannot keep the user on the welcome screen.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when the ad fails to show
        activity.retryCount = 0;
        
        // Track failure analytics
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(activity.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - activity.adRequestTime + "ms");
            bundle.putString("id", adInfo.getLoadId());
            bundle.putInt("placeId", adInfo.getPlace());
            bundle.putString("platForm", adInfo.getPlatform());
            bundle.putInt("adType", adInfo.getType());
            // Unlike the other events, this one also carries the ad error's message.
            bundle.putString("errorMsg", adError.getMessage());
            activity.analytics.logEvent(activity.context.getString(2131755265,
                    adInfo.getPlace()), bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Continue after the ad failed to show
        activity.navigateNext();
    }

    @Override
    public final void onAdImpression() {
        // Called when an impression is recorded for an ad
        activity.adImpressionTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when ad is shown full screen
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(activity.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - activity.adRequestTime + "ms");
            bundle.putString("id", adInfo.getLoadId());
            bundle.putInt("placeId", adInfo.getPlace());
            bundle.putString("platForm", adInfo.getPlatform());
            bundle.putInt("adType", adInfo.getType());
            activity.analytics.logEvent(activity.context.getString(2131755266,
                    adInfo.getPlace()), bundle);
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildEncryptedAdReport(activity.context, adInfo, 2, recordId);
            App.instance.serviceManager.uploadRecord(recordId, report);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
