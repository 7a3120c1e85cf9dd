/*
 * Receives the result of an interstitial load started by an InterstitialAdManager and writes it
 * back into that manager's shared fields. A failure clears the ad and sets loadState to 0. A
 * success stores the ad and sets loadState to 2, so later show logic can check them. Both paths
 * then log an analytics event named per placement, carrying device, timing and LoadRecord details.
 * A success also uploads an encrypted load report.
 */
package app.ads;

import android.os.Bundle;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.vpn.net.AdHelper;

import util.DeviceInfo;

public final class AdLoadListener extends InterstitialAdLoadCallback {
    /**
     * Shared with the manager that started the load; each callback writes loadState and
     * interstitialAd here.
     */
    public final InterstitialAdManager state;

    public AdLoadListener(InterstitialAdManager manager) {
        super();
        this.state = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdManager manager = this.state;
        // State is reset before the try, so an error while building the event still leaves the
        // manager marked unloaded.
        manager.loadState = 0;
        manager.interstitialAd = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.state.context));
            bundle.putString("region", DeviceInfo.getRegion());
            // Time since the manager's requestTime; for example, requestTime 1000 and now 1450
            // gives "450ms".
            bundle.putString("time", (System.currentTimeMillis() - this.state.requestTime) + "ms");
            bundle.putString("id", this.state.zvea.getLoadId());
            bundle.putInt("placeId", this.state.zvea.getPlace());
            bundle.putString("platForm", this.state.zvea.getPlatform());
            bundle.putInt("adType", this.state.zvea.getType());
            String str = loadAdError.getMessage();
            // Messages are capped at 20 characters, so a 35-character message keeps only indices 0
            // to 19.
            if (str.length() <= 20) {
                bundle.putString("errorMsg", str);
            } else {
                bundle.putString("errorMsg", str.substring(0, 20));
            }
            // The place id is formatted into the event name string, so each placement logs under
            // its own event.
            manager.analytics.logEvent(manager.context.getString(R.string.ad_failed_event, manager.zvea.getPlace()), bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdManager manager = this.state;
        manager.loadState = 2;
        manager.interstitialAd = interstitialAd;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.state.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", (System.currentTimeMillis() - this.state.requestTime) + "ms");
            bundle.putString("id", this.state.zvea.getLoadId());
            bundle.putInt("placeId", this.state.zvea.getPlace());
            bundle.putString("platForm", this.state.zvea.getPlatform());
            bundle.putInt("adType", this.state.zvea.getType());
            manager.analytics.logEvent(manager.context.getString(R.string.ad_loaded_event, manager.zvea.getPlace()), bundle);
            String recordId = DeviceInfo.createRecordId();
            // After the analytics event, a load report of type 1 is sent under a new record id.
            App.instance.serviceManager.uploadRecord(recordId, AdHelper.buildEncryptedAdReport(manager.context, manager.zvea, 1, recordId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
