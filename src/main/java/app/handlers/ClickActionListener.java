/*
 * Routes a click to one of six actions picked by kind, so one listener class serves several
 * screens. The server-list and proxy-app actions share a 60-second refresh throttle: a click after
 * the window stamps the time, restarts the refresh and starts a countdown timer, while a click
 * inside it shows a dialog with the seconds left. The other cases close a screen, open Activity3
 * from the main screen, act on the home presenter's connection according to
 * MainActivity.sessionCounter, or pick point type 2 in the protocol popup.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.Activity3;
import com.quadavan.bridalix.activities.Activity4;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.bridalix.library.dialog.DialogManager;

import app.home.HomePresenter;
import app.home.ConnectionStateRunnable;
import app.home.ProtocolPopup;
import resources.DrawableLoader;

/**
 * kind chooses which screen's click action runs, and target must be the object of the type that
 * case casts it to; any kind above 5 does nothing.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int kind;

    /**
     * Cast per case, so a wrong type for kind throws ClassCastException on click; every cast sits
     * outside any try block.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Activity4 activity4 = (Activity4) this.target;

                activity4.finish();

                return;
            case 1:
                Activity7 activity7 = (Activity7) this.target;

                try {
                    long pingDiff = System.currentTimeMillis() - activity7.pingTime;

                    // More than 60000 ms since the last refresh, say 61 s, opens a new one;
                    // pingTime is stamped at once so a quick second tap falls into the dialog
                    // branch.
                    if (pingDiff > 60000L) {
                        activity7.pingTime = System.currentTimeMillis();

                        Drawable backgroundDrawable = DrawableLoader.loadDrawable(activity7.activityContext, R.drawable.iv_main_active_bg);

                        activity7.viewBinding.refreshButton.setBackground(backgroundDrawable);

                        // fallbackServers is filled only when empty, so the first snapshot is kept
                        // across refreshes while serverList is emptied for fresh results.
                        if (activity7.fallbackServers.isEmpty()) {
                            activity7.fallbackServers.addAll(activity7.serverList);
                        }

                        activity7.serverList.clear();

                        activity7.runOnUiThread(new androidx.emoji2.text.DeferredTask(activity7, 1));

                        activity7.viewBinding.loadingView.setVisibility(View.VISIBLE);
                        activity7.viewBinding.serverListView.setVisibility(View.GONE);

                        try {
                            // Clearing the shared ping cache forces fresh pings; a failure here
                            // does not stop the refresh.
                            MainActivity.pingCache.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        activity7.refreshServers();

                        // A new timer object is made each time the window opens again.
                        activity7.refreshTimer = new RefreshCountdownTimer(activity7);
                        activity7.refreshTimer.start();
                    } else {
                        try {
                            // The dialog is created on first use and reused after that.
                            if (activity7.refreshDialog == null) {
                                activity7.refreshDialog = DialogManager.getRefreshTimerDialog(activity7.activityContext);
                            }

                            long diff = System.currentTimeMillis() - activity7.pingTime;

                            // Whole seconds left in the window: with 45.5 s elapsed, diff / 1000
                            // is 45, so 15 is shown.
                            int remaining = (int) (60L - diff / 1000L);

                            activity7.refreshDialog.setDialogMessage(remaining);
                            activity7.refreshDialog.showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;

                Intent intent = new Intent(mainActivity.mainActivity, Activity3.class);

                mainActivity.startActivity(intent);

                return;
            case 3:
                ProxyAppsActivity proxyAppsActivity = (ProxyAppsActivity) this.target;

                try {
                    long refreshDiff = System.currentTimeMillis() - proxyAppsActivity.lastUpdateTime;

                    // Same 60-second rule as the server list, timed by lastUpdateTime.
                    if (refreshDiff > 60000L) {
                        proxyAppsActivity.lastUpdateTime = System.currentTimeMillis();

                        proxyAppsActivity.runOnUiThread(new androidx.activity.ScreenTask(proxyAppsActivity, 3));

                        Drawable bgDrawable = DrawableLoader.loadDrawable(proxyAppsActivity.activityContext, R.drawable.iv_main_active_bg);

                        proxyAppsActivity.binding.refreshButton.setBackground(bgDrawable);

                        // selectAll is forced to true right before toggleSelectAll, so the toggle
                        // always starts from the same value.
                        proxyAppsActivity.selectAll = true;
                        proxyAppsActivity.toggleSelectAll();

                        proxyAppsActivity.timer = new RefreshCountdown(proxyAppsActivity);
                        proxyAppsActivity.timer.start();
                    } else {
                        try {
                            if (proxyAppsActivity.refreshDialog == null) {
                                proxyAppsActivity.refreshDialog = DialogManager.getRefreshTimerDialog(proxyAppsActivity.activityContext);
                            }

                            long diff = System.currentTimeMillis() - proxyAppsActivity.lastUpdateTime;

                            // With 59.9 s elapsed this gives 60 - 59 = 1 second.
                            int remaining = (int) (60L - diff / 1000L);

                            proxyAppsActivity.refreshDialog.setDialogMessage(remaining);
                            proxyAppsActivity.refreshDialog.showDialog();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                return;
            case 4:
                HomePresenter connectPresenter = (HomePresenter) this.target;

                // connectState is reset before sessionCounter decides the action: 0 connects, 1
                // asks to cancel connecting and 2 posts a state update; any other value does nothing.
                connectPresenter.connectState = 0;

                // sessionCounter is a static on MainActivity, read fresh at each click.
                int m = MainActivity.sessionCounter;

                if (m == 0) {
                    connectPresenter.connectVpn(0);
                    return;
                }

                if (m == 1) {
                    connectPresenter.updateConnectButton();
                    return;
                }

                if (m == 2) {
                    connectPresenter.mainHandler.post(new ConnectionStateRunnable(connectPresenter, 2));
                }

                return;
            case 5:
                ProtocolPopup protocolPopup = (ProtocolPopup) this.target;

                // The popup hands point type 2 to its controller.
                protocolPopup.controller.selectPointType(2);

                return;
            default:
                return;
        }
    }

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
