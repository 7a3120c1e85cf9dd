package com.quadavan.bridalix.activities;

import app.handlers.ActionClickListener;
import app.handlers.DisconnectDismissListener;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;
import com.bridalix.library.dialog.DialogManager;
import com.bridalix.library.dialog.MyDialog;

/**
 * Shows a disconnect confirmation dialog while bound to the VPN service.
 */
public class DisconnectVPN extends Activity {
    public static final int DEFAULT_FLAG;

    public MyDialog dialog;
    public EpiphanVPNService vpnService;

    public ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            EpiphanVPNService.LocalBinder binder = (EpiphanVPNService.LocalBinder) service;
            vpnService = binder.getService();
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            vpnService = null;
        }
    };

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent serviceIntent= new Intent(this, EpiphanVPNService.class);
        serviceIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // Binds on every resume; onPause unbinds, so the two always come in pairs.
        bindService(serviceIntent, vpnConnection, BIND_AUTO_CREATE);

        try {
            // Disconnect and Cancel labels; the dismiss listener and action listener carry this
            // activity. A later resume shows the dialog already built.
            if (dialog == null) dialog = DialogManager.showSelectDialog(
                    this,
                    getString(R.string.disconnect_vpn_tips),
                    null,
                    null,
                    "Disconnect",
                    "Cancel",
                    true,
                    new DisconnectDismissListener(this),
                    new ActionClickListener(this,
                            1),
                    null);

            // Showing failures are caught so the bind and the check below still run.
            dialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service connects asynchronously, so it may not be bound yet
        if (vpnService != null) {
            // On the first resume this rarely runs, as the binder normally arrives later on the
            // main thread.
            vpnService.disconnectRequested();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        unbindService(vpnConnection);
        // Unbinding reports no disconnect, so the service is dropped here until the next bind.
        vpnService = null;
    }

    @Override
    public final void onDestroy() {

        try {
            // The one dialog of this screen is destroyed here.
            if (dialog != null) {
                dialog.destroyDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }



}
