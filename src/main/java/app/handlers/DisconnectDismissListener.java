/*
 * Closes the DisconnectVPN screen whenever its dialog is dismissed, by any route rather than only
 * a button.
 */
package app.handlers;

import android.content.DialogInterface;

import com.quadavan.bridalix.activities.DisconnectVPN;

/**
 * DialogInterface OnDismissListener for DisconnectVPN dialog
 */
public final class DisconnectDismissListener implements DialogInterface.OnDismissListener {

    public final DisconnectVPN vpn;

    public DisconnectDismissListener(DisconnectVPN vpn) {
        this.vpn = vpn;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        vpn.finish();
    }
}
