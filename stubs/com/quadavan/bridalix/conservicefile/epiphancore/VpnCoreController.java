// Stand-in for the vendored OpenVPN client's process controller (ics-openvpn OpenVPNThread.stop()):
// stops the running tunnel, after which the service reports NOPROCESS.
package com.quadavan.bridalix.conservicefile.epiphancore;

public final class VpnCoreController {

    public static void stopVpn() {
        EpiphanVPNService service = EpiphanVPNService.running;
        if (service != null) {
            service.stopTunnel();
        }
    }
}
