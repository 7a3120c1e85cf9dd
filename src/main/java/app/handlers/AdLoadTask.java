package app.handlers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.ads.InterstitialAdManager;
import app.ads.InterstitialLoadCallback;
import app.home.VpnPresenter;
import app.requests.RequestCallbackHolder;
import app.responses.ResponseCallback;
import app.util.NetworkInfo;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import resources.DrawableLoader;

/**
 * Runs one of four tasks on target, chosen by action. The target must be of the type that the
 * chosen case casts to.
 */
public final class AdLoadTask implements Runnable {

    // Selects which task runs on the target.
    public final int action;

    public final Object target;


    public AdLoadTask(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ProxyAppsActivity proxyAppsActivity = (ProxyAppsActivity) this.target;
                try {
                    // The toggled flag picks between two drawables. Any failure is printed and
                    // leaves the button background unchanged.
                    Drawable drawable = proxyAppsActivity.toggled
                            ? DrawableLoader.getDrawable(proxyAppsActivity.context, 2131165323)
                            : DrawableLoader.getDrawable(proxyAppsActivity.context, 2131165514);
                    proxyAppsActivity.binding.toggleButton.setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) this.target;
                try {
                    InterstitialAd.load(interstitialAdManager.context, interstitialAdManager.adConfig.getZveaId(),
                            new AdRequest.Builder().build(), new InterstitialLoadCallback(interstitialAdManager));
                } catch (Exception e) {
                    // A failed load call is reported as an analytics event, not rethrown.
                    e.printStackTrace();
                    // The nested try keeps a failure while building or logging the report from
                    // escaping run.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", NetworkInfo.getIp(interstitialAdManager.context));
                        bundle.putString("region", NetworkInfo.getRegion());
                        // This is the time elapsed since loadStartTime, so a start 1500 ms ago
                        // gives "1500ms".
                        bundle.putString("time", System.currentTimeMillis() - interstitialAdManager.loadStartTime + "ms");
                        bundle.putString("id", interstitialAdManager.adConfig.getZveaId());
                        bundle.putInt("placeId", interstitialAdManager.adConfig.getZveaPlace());
                        bundle.putString("platForm", interstitialAdManager.adConfig.getZveaPlatform());
                        bundle.putInt("adType", interstitialAdManager.adConfig.getZveaType());
                        String message = e.getMessage();
                        if (message != null) {
                            // The reported error message is capped at 20 characters.
                            if (message.length() <= 20) {
                                bundle.putString("errorMsg", message);
                            } else {
                                // A 35-character message, for example, is cut to its first 20
                                // characters.
                                bundle.putString("errorMsg", message.substring(0, 20));
                            }
                        } else {
                            bundle.putString("errorMsg", "open_ad show failed");
                        }
                        // The event name is a string resource formatted with getZveaPlace().
                        interstitialAdManager.eventLogger.logEvent(bundle,
                                interstitialAdManager.context.getString(2131755124,
                                        Integer.valueOf(interstitialAdManager.adConfig.getZveaPlace())));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return;
            case 2:
                VpnPresenter vpnPresenter = (VpnPresenter) this.target;
                try {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the loading view is hidden before
                    // the content is shown.
                    vpnPresenter.binding.loadingView.setVisibility(8);
                    vpnPresenter.binding.contentView.setVisibility(0);
                    vpnPresenter.binding.animationView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // This case has no try, unlike the others, so an exception from request reaches
                // the caller.
                RequestCallbackHolder requestCallbackHolder = (RequestCallbackHolder) this.target;
                requestCallbackHolder.requester.request(new ResponseCallback(requestCallbackHolder));
                return;
        }
    }
}
