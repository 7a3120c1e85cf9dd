// Stand-in for the vendored OpenVPN client's management interface (ics-openvpn OpenVPNManagement).
package com.quadavan.bridalix.conservicefile.epiphancore;

public interface ConnectionStatus {

    /** Tells a held connection whether it may go on (ics-openvpn PausedStateCallback). */
    interface StateCallback {
        boolean hasActiveConnection();
    }
}
