/*
 * Receives a string result for MainActivity and acts on its home fragment. "permission" connects
 * again with the current connectState, and "select_server" refreshes the chosen point and connects
 * with 1. "select_apps" tears down the running session by resetting the static session fields,
 * stopping the VPN, and showing an info dialog with a dismiss listener, then runs ScreenTask kind
 * 2 after 3000 ms. Null and unknown results do nothing.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;
import com.bridalix.library.dialog.DialogManager;

import app.home.HomePresenter;

public final class ResultCallback implements ActivityResultCallback {
    private final Object activity;

    public ResultCallback(Object activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        MainActivity activity = (MainActivity) this.activity;
        String intentResult = (String) result;
        activity.getClass();
        if (intentResult != null) {
            switch (intentResult) {
                case "permission": {
                    HomePresenter homeFragment = activity.fragmentOne;
                    homeFragment.connectVpn(homeFragment.connectState);
                    break;
                }
                case "select_server":
                    activity.fragmentOne.updateSelectedPointUi();
                    activity.fragmentOne.connectVpn(1);
                    break;
                case "select_apps":
                    try {
                        // When sessionCounter is 0, the break leaves the switch, so the UI, the
                        // VPN and the dialog are left untouched.
                        if (MainActivity.sessionCounter == 0) {
                            break;
                        }
                        try {
                            DrawerLayout drawerLayout = activity.binding.drawerLayout;
                            // The drawer is closed only when a start drawer exists and is open.
                            boolean isDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
                            if (isDrawerOpen) {
                                drawerLayout.closeDrawers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // connectState is set to 2 before any of the reports below run.
                        activity.fragmentOne.connectState = 2;
                        // A counter of 2 reports a disconnect, preceded by a failed connect result
                        // when exitRequested is set. A counter of 1 reports a cancelled connect,
                        // and other nonzero values get only the UI reset.
                        if (MainActivity.sessionCounter == 2) {
                            if (MainActivity.exitRequested) {
                                activity.fragmentOne.notifyConnectResult(false);
                            }
                            activity.fragmentOne.reportDisconnect();
                        }
                        if (MainActivity.sessionCounter == 1) {
                            activity.fragmentOne.reportConnectCancel();
                        }
                        activity.fragmentOne.resetConnectionUi();
                        // Reset before the tunnel stops so its state reports are not read with a
                        // stale session state; the reconnect reads the new app list.
                        MainActivity.sessionCounter = 0;
                        MainActivity.exitRequested = false;
                        VpnCoreController.stopVpn();
                        activity.dialog = DialogManager.showInfoDialog(activity.context, "Enabling settings...");
                        activity.dialog.setDismissListener(new MainDismissListener(activity));
                        activity.dialog.showDialog();
                        // The handler is created lazily on the main looper, so the delayed
                        // ScreenTask runs on the UI thread.
                        if (activity.handler == null) {
                            activity.handler = new android.os.Handler(Looper.getMainLooper());
                        }
                        android.os.Handler handler = activity.handler;
                        handler.postDelayed(new androidx.activity.ScreenTask(activity, 2), 3000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // select_apps falls through to this empty default, which adds nothing.
                default:
            }
        }
    }
}
