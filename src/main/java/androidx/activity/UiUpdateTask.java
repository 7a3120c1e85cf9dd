/*
 * Dispatches one UI refresh to a target whose type depends on kind, with the cast made inside run.
 * Any exception, including a ClassCastException from a mismatched target, is caught and printed.
 */
package androidx.activity;

import com.bridalix.library.dialog.DialogManager;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.ProxyAppsActivity;

import app.home.HomePresenter;
import app.home.LocationFragment;

/**
 * App runnable chosen by kind: 3 reloads the server list, 4 redraws the app list, 5 tells that no
 * server is selected, 6 ends the location refresh spinner.
 */
public final class UiUpdateTask implements Runnable {

    /**
     * An Activity7 for kind 3, a ProxyAppsActivity for 4, a HomePresenter for 5 and a
     * LocationFragment otherwise.
     */
    public final Object target;
    public final int kind;

    public UiUpdateTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 3:
                    ((Activity7) target).refreshServers();
                    break;
                case 4:
                    ((ProxyAppsActivity) target).adapter.notifyDataSetChanged();
                    break;
                case 5: {
                    HomePresenter presenter = (HomePresenter) target;
                    // The message text is read from the presenter's context resources, and the
                    // info dialog is shown at once.
                    DialogManager.showInfoDialog(presenter.context, presenter.context.getString(R.string.no_server_for_mode)).showDialog();
                    break;
                }
                // Covers kind 6 and every kind other than 3, 4 or 5.
                default: {
                    LocationFragment fragment = (LocationFragment) target;
                    // This is skipped when no loading dialog exists, and the field still holds the
                    // destroyed dialog afterwards.
                    if (fragment.loadingDialog != null) {
                        fragment.loadingDialog.destroyDialog();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
