package app.handlers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import app.ads.InterstitialAdManager;
import app.ads.AdLoadListener;
import app.home.HomePresenter;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import resources.DrawableLoader;
import util.DeviceInfo;

/**
 * Runs one of three tasks on target, chosen by action. The target must be of the type that the
 * chosen case casts to.
 */
public final class AdLoadTask implements Runnable {

    // Selects which task runs on the target.
    public final int action;

    public final Object target;


    public AdLoadTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ProxyAppsActivity proxyAppsActivity = (ProxyAppsActivity) this.target;
                try {
                    // The selectAll flag picks between two drawables. Any failure is printed and
                    // leaves the button background unchanged.
                    Drawable drawable = proxyAppsActivity.selectAll
                            ? DrawableLoader.loadDrawable(proxyAppsActivity.context, 2131165323)
                            : DrawableLoader.loadDrawable(proxyAppsActivity.context, 2131165514);
                    proxyAppsActivity.binding.toggleButton.setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) this.target;
                try {
                    InterstitialAd.load(interstitialAdManager.context, interstitialAdManager.zvea.getLoadId(),
                            new AdRequest.Builder().build(), new AdLoadListener(interstitialAdManager));
                } catch (Exception e) {
                    // A failed load call is reported as an analytics event, not rethrown.
                    e.printStackTrace();
                    // The nested try keeps a failure while building or logging the report from
                    // escaping run.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(interstitialAdManager.context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        // This is the time elapsed since requestTime, so a start 1500 ms ago
                        // gives "1500ms".
                        bundle.putString("time", System.currentTimeMillis() - interstitialAdManager.requestTime + "ms");
                        bundle.putString("id", interstitialAdManager.zvea.getLoadId());
                        bundle.putInt("placeId", interstitialAdManager.zvea.getPlace());
                        bundle.putString("platForm", interstitialAdManager.zvea.getPlatform());
                        bundle.putInt("adType", interstitialAdManager.zvea.getType());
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
                        // The event name is a string resource formatted with getPlace().
                        interstitialAdManager.analytics.logEvent(
                                interstitialAdManager.context.getString(2131755124,
                                        Integer.valueOf(interstitialAdManager.zvea.getPlace())), bundle);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return;
            case 2:
                HomePresenter vpnPresenter = (HomePresenter) this.target;
                try {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the button face is hidden before
                    // the progress row is shown.
                    vpnPresenter.binding.connectingIndicator.setVisibility(View.GONE);
                    vpnPresenter.binding.disconnectedIndicator.setVisibility(View.VISIBLE);
                    vpnPresenter.binding.statusView.playAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }
}
