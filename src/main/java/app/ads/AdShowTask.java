package app.ads;

import android.content.Context;

import certs.CertificateHelper;

import android.app.Activity;

public final class AdShowTask implements Runnable {
    public final Object target;
    public final Context context;
    public final int kind;

    public AdShowTask(Object target, Context context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        // kind 0 shows the interstitial ad, any other kind loads the external certificates
        switch (kind) {
            case 0:
                // Kind 0 requires target to be a BaseAdManager (InterstitialAdManager or OpenZeva)
                // and context to be an Activity. Any other pairing makes these casts throw ClassCastException.
                BaseAdManager manager = (BaseAdManager) this.target;
                Activity activity = (Activity) this.context;
                // The paid listener is attached before show so it is already in place when the ad
                // is displayed.
                manager.interstitialAd.setOnPaidEventListener(new IpResponseListener(manager, 0));
                manager.interstitialAd.show(activity);
                break;
            default:
                ((CertificateHelper) this.target).getExternalCertificates(this.context);
                break;
        }
    }
}
