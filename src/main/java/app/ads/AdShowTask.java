package app.ads;

import android.content.Context;

import certs.CertificateHelper;

import com.quadavan.bridalix.activities.MainActivity;

import listeners.AdPaidListener;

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
                // Kind 0 requires target to be an InterstitialAdManager and context to be a
                // MainActivity. Any other pairing makes these casts throw ClassCastException.
                InterstitialAdManager manager = (InterstitialAdManager) this.target;
                MainActivity activity = (MainActivity) this.context;
                // The paid listener is attached before show so it is already in place when the ad
                // is displayed.
                manager.interstitialAd.setOnPaidEventListener(new AdPaidListener(manager));
                manager.interstitialAd.show(activity);
                break;
            default:
                ((CertificateHelper) this.target).getExternalCertificates(this.context);
                break;
        }
    }
}
