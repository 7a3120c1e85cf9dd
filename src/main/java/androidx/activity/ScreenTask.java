/*
 * Runs one UI action against a target object whose expected type depends on kind; the constructor
 * stores both, and run casts the target to match. A target that does not match its kind throws
 * ClassCastException, which, like any other exception in run, is caught and only printed.
 */
package androidx.activity;

import com.bridalix.library.dialog.DialogManager;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.quadavan.bridalix.ad.OpenZeva;

import app.ads.IpResponseListener;
import app.handlers.SpeedLabelRunnable;

/**
 * App runnable chosen by kind: 2 closes MainActivity's "Enabling settings" dialog, 3 shows the
 * app-list loading spinner for the configured time, 4 shows OpenZeva's loaded interstitial.
 */
public final class ScreenTask implements Runnable {

    /**
     * Must be a MainActivity for kind 2, a ProxyAppsActivity for kind 3 and an OpenZeva for any
     * other kind.
     */
    public final Object target;
    public final int kind;

    public ScreenTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 2: {
                    MainActivity activity = (MainActivity) target;
                    // The null check lets this run when no dialog was ever created; the field is
                    // not cleared after destroy.
                    if (activity.dialog != null) {
                        activity.dialog.destroyDialog();
                    }
                    break;
                }
                case 3: {
                    ProxyAppsActivity activity = (ProxyAppsActivity) target;
                    // A new loading dialog is created on each run and stored on the activity,
                    // replacing any earlier reference.
                    activity.loadingDialog = DialogManager.getLoadingDialog(activity.activityContext);
                    activity.loadingDialog.showDialog();
                    int delay = App.instance.configStore.settings.getAnimNum();
                    // 0 means unset: the spinner shows for 3000 ms
                    activity.mainHandler.postDelayed(new SpeedLabelRunnable(activity, 1), delay == 0 ? 3000 : delay);
                    break;
                }
                // Reached by kind 4 and by every kind other than 2 or 3.
                default: {
                    OpenZeva openZeva = (OpenZeva) target;
                    // The paid-event listener is attached before show, so it is in place once the
                    // ad appears.
                    openZeva.interstitialAd.setOnPaidEventListener(new IpResponseListener(openZeva, 0));
                    openZeva.interstitialAd.show(openZeva.currentActivity);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
