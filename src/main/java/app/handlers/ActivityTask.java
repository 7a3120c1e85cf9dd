/*
 * Runs one of three jobs picked by kind: it recomputes the select-all flag of a proxy apps list,
 * resumes a VPN connection when the device reports an active connection, or shows a loading dialog
 * and schedules a delayed follow-up on a location fragment. Any other kind does nothing.
 * MultiClickListener2 posts kind 2 when a location refresh is accepted.
 */
package app.handlers;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.activities.ProxyAppsSearchWatcher;
import com.quadavan.bridalix.conservicefile.epiphancore.ConnectionStatus;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanDeviceStateReceiver;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnConnection;
import com.quadavan.bridalix.pojo.DataPojo;
import com.bridalix.library.dialog.DialogManager;

import app.home.LocationFragment;

public final class ActivityTask implements Runnable{
    private final int kind;
    private final Object target;

    public ActivityTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProxyAppsSearchWatcher watcher = (ProxyAppsSearchWatcher) target;
                watcher.getClass();
                try {
                    if (watcher.activity.displayedPojos.size() != 0) {
                        // The loop leaves the flag true only if no displayed item has state 0, and
                        // the first item with state 0 forces false and stops the loop. For
                        // example, states [1,1,0] give false and [1,1] give true.
                        boolean hasUnselectedItem = false;
                        for (DataPojo dataPojo: watcher.activity.displayedPojos) {
                            if (dataPojo.getPojoState() == 0) {
                                hasUnselectedItem = false;
                                break;
                            }
                            hasUnselectedItem = true;
                        }
                        watcher.activity.selectAll = hasUnselectedItem;
                        watcher.activity.updateSelectionState();
                        watcher.activity.refreshListOnUi();
                        // This break leaves the whole switch, while the empty-list path below
                        // clears select-all without refreshing the list.
                        break;
                    } else {
                        watcher.activity.selectAll = false;
                        watcher.activity.updateSelectionState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            } case 1:  {
                // The cast below requires the callback to be an EpiphanDeviceStateReceiver. With
                // no callback the flag stays false and nothing is resumed.
                VpnConnection vpnConnection = (VpnConnection) target;
                ConnectionStatus.StateCallback stateCallback = vpnConnection.stateCallback;
                boolean isDeviceHavingActiveConnection = false;
                if (stateCallback != null) {
                    isDeviceHavingActiveConnection = ((EpiphanDeviceStateReceiver) stateCallback).hasActiveConnection();
                }
                if (isDeviceHavingActiveConnection) {
                    vpnConnection.resumeConnection();
                    break;
                }
                break;
            }

            case 2: {
                LocationFragment fragment = (LocationFragment) target;
                fragment.getClass();
                try {
                    fragment.loadingDialog = DialogManager.getLoadingDialog(fragment.context);
                    fragment.loadingDialog.showDialog();

                    // getAnimNum is used as a delay in milliseconds, and 0 falls back to 3000, so
                    // a setting of 0 gives a three second wait. Negative values pass through
                    // unchanged.
                    int delay = App.instance.configStore.settings.getAnimNum();
                    if (delay == 0) {
                        delay = 3000;
                    }
                    // After the delay, a UiUpdateTask of kind 6 runs on the fragment's handler
                    // with the fragment as its target.
                    fragment.handler.postDelayed(new androidx.activity.UiUpdateTask(fragment, 6), delay);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }

    }
}
