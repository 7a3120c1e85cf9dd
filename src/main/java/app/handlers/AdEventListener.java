/*
 * One listener class serves three callback roles, and owner and payload must hold the types the
 * role in use casts them to. As a Volley error listener, owner is a ServiceManager and payload a
 * tag string, which is removed from its requestTags. As a native-ad load listener, owner is a
 * HomePresenter and payload a LoadRecord; the new ad replaces the held one in the home screen's ad
 * container and gets a PaidEventCallback. As a paid-event listener, owner is a WelcomeActivity and
 * payload a LoadRecord; the ad value becomes an encrypted report under a fresh record id and is
 * uploaded.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.BaseAppcompatActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.home.HomePresenter;
import app.home.PaidEventCallback;
import app.vpn.net.AdHelper;
import service.ServiceManager;
import util.DeviceInfo;

public final class AdEventListener implements OnPaidEventListener, Response.ErrorListener, NativeAd.OnNativeAdLoadedListener {

    /**
     * Set once in the constructor; the type it must have depends on which of the three callbacks
     * is called.
     */
    public final Object owner;

    public final Object payload;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ServiceManager serviceManager = (ServiceManager) this.owner;

        String tag = (String) this.payload;

        try {
            // Drops the failed request's tag from the manager's requestTags; an exception here is
            // printed and ignored, so the Volley callback never throws.
            serviceManager.requestTags.remove(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Here owner must be a HomePresenter and payload the LoadRecord passed on to the
        // paid-event callback.
        HomePresenter connectPresenter = (HomePresenter) this.owner;

        LoadRecord loadRecord = (LoadRecord) this.payload;

        try {
            boolean activityUnavailable = false;

            // The activity is unusable if it is missing, destroyed, finishing or being recreated
            // for a configuration change; no view is inflated into it then.
            if (connectPresenter.mainActivity == null
                || connectPresenter.mainActivity.isDestroyed()
                || connectPresenter.mainActivity.isFinishing()
                || connectPresenter.mainActivity.isChangingConfigurations()) {
                activityUnavailable = true;
            }

            if (activityUnavailable) {
                NativeAd nativeAdObj = connectPresenter.nativeAd;

                if (nativeAdObj != null) {
                    // The previously held ad is destroyed even when the new one is dropped.
                    nativeAdObj.destroy();
                }
                // The new ad is not shown, so it is released too.
                nativeAd.destroy();

                // adReady is set on this path even though no ad is shown.
                connectPresenter.adReady = true;

                return;
            }

            NativeAd nativeAdObj = connectPresenter.nativeAd;

            // The old ad is destroyed before the reference is replaced, so the presenter holds one
            // native ad at a time.
            if (nativeAdObj != null) {
                nativeAdObj.destroy();
            }

            connectPresenter.nativeAd = nativeAd;

            // Inflated with no parent; it is attached to the container by addView below.
            NativeAdView nativeAdView = (NativeAdView) connectPresenter.mainActivity.getLayoutInflater().inflate(R.layout.na_new, null);

            connectPresenter.populateNativeAdView(nativeAd, nativeAdView);

            // Clearing first keeps the container to a single ad view.
            connectPresenter.binding.adContainer.removeAllViews();
            connectPresenter.binding.adContainer.addView(nativeAdView);

            // The paid listener goes on the stored ad, which is the same object just placed in the
            // view.
            connectPresenter.nativeAd.setOnPaidEventListener(new PaidEventCallback(connectPresenter, loadRecord));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BaseAppcompatActivity baseAppcompatActivity = (WelcomeActivity) this.owner;

        LoadRecord loadRecord = (LoadRecord) this.payload;

        try {
            String recordId = DeviceInfo.createRecordId();

            // The report carries the load id with the ad value's precision type, its value in
            // micros (millionths of a currency unit) and its currency code.
            String report = AdHelper.buildEncryptedConnectionReport(baseAppcompatActivity.activityContext, recordId, loadRecord.getLoadId(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());

            App.instance.serviceManager.uploadRecord(recordId, report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdEventListener(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
