// Stand-in for the vendored OpenVPN client's connection level enum (ics-openvpn ConnectionStatus).
package com.quadavan.bridalix.conservicefile.epiphancore;

public enum EpiphanConStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED
}
