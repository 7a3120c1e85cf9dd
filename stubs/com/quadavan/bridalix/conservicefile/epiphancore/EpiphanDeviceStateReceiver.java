// Stand-in for the vendored OpenVPN client's device state watcher (ics-openvpn DeviceStateReceiver):
// a held connection may go on while the device has a connected network.
package com.quadavan.bridalix.conservicefile.epiphancore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EpiphanDeviceStateReceiver implements ConnectionStatus.StateCallback {
    private final Context context;

    public EpiphanDeviceStateReceiver(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
