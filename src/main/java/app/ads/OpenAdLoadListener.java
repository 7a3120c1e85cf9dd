/*
 * Handles the outcome of an interstitial load started by an OpenZeva and records it in the owner's
 * fields declared by BaseAdManager. A failure drops any ad and marks loadState 0; a success keeps
 * the ad and marks it 2. Both paths then log a per-placement analytics event with device, latency
 * and LoadRecord values. A success also uploads an encrypted report.
 */
package app.ads;

import android.os.Bundle;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.ad.OpenZeva;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.vpn.net.AdHelper;

import util.DeviceInfo;

public final class OpenAdLoadListener extends InterstitialAdLoadCallback {
    /**
     * The OpenZeva whose loadState and interstitialAd these callbacks overwrite; AdShowTask later
     * reads interstitialAd from a BaseAdManager to show it.
     */
    public final OpenZeva owner;

    public OpenAdLoadListener(OpenZeva openZeva) {
        super();
        this.owner = openZeva;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        OpenZeva openZeva = this.owner;
        // Updated ahead of the try, so these fields change even when the analytics code throws.
        openZeva.loadState = 0;
        openZeva.interstitialAd = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.owner.context));
            bundle.putString("region", DeviceInfo.getRegion());
            // Latency from requestTime to this callback; a request at 5000 answered at 5300 reads
            // "300ms".
            bundle.putString("time", (System.currentTimeMillis() - this.owner.requestTime) + "ms");
            bundle.putString("id", this.owner.zvea.getLoadId());
            bundle.putInt("placeId", this.owner.zvea.getPlace());
            bundle.putString("platForm", this.owner.zvea.getPlatform());
            bundle.putInt("adType", this.owner.zvea.getType());
            String str = loadAdError.getMessage();
            // A message of exactly 20 characters is kept whole, while a 21-character one loses its
            // last character.
            if (str.length() <= 20) {
                bundle.putString("errorMsg", str);
            } else {
                bundle.putString("errorMsg", str.substring(0, 20));
            }
            // Errors anywhere in reporting, such as a null message, are printed and swallowed
            // rather than rethrown.
            openZeva.analytics.logEvent(openZeva.context.getString(R.string.ad_failed_event, openZeva.zvea.getPlace()), bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        OpenZeva openZeva = this.owner;
        // The loaded ad replaces any previous one held by the owner.
        openZeva.loadState = 2;
        openZeva.interstitialAd = interstitialAd;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.owner.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", (System.currentTimeMillis() - this.owner.requestTime) + "ms");
            bundle.putString("id", this.owner.zvea.getLoadId());
            bundle.putInt("placeId", this.owner.zvea.getPlace());
            bundle.putString("platForm", this.owner.zvea.getPlatform());
            bundle.putInt("adType", this.owner.zvea.getType());
            openZeva.analytics.logEvent(openZeva.context.getString(R.string.ad_loaded_event, openZeva.zvea.getPlace()), bundle);
            String recordId = DeviceInfo.createRecordId();
            // A type-1 load report is sent under a new record id after the analytics event.
            App.instance.serviceManager.uploadRecord(recordId, AdHelper.buildEncryptedAdReport(openZeva.context, openZeva.zvea, 1, recordId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
