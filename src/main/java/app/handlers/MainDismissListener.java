/*
 * When a MainActivity dialog is dismissed by any route, this calls connectVpn with 2 on the main
 * activity's first fragment.
 */
package app.handlers;

import android.content.DialogInterface;

import com.quadavan.bridalix.activities.MainActivity;

/**
 * DialogInterface OnDismissListener for a MainActivity dialog
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity mainActivity;

    public MainDismissListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        mainActivity.fragmentOne.connectVpn(2);
    }
}
