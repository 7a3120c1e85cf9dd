// Stand-in for the vendored OpenVPN client's config parser (ics-openvpn ConfigParser): reads the
// server (remote host and port) and protocol from .ovpn text into a VpnProfile. Other options and
// inline blocks (<ca>...</ca> etc.) are skipped, as the stand-in tunnel has no use for them.
package com.quadavan.bridalix.conservicefile.epiphancore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import profile.VpnProfile;

public class ConfigParser {
    private String remoteHost;
    private String remotePort;
    private String remoteProto;
    private String port;
    private String proto;

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        String block = null;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (block != null) {
                if (line.equals("</" + block + ">")) {
                    block = null;
                }
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                block = line.substring(1, line.length() - 1);
                continue;
            }
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "remote":
                    if (args.length < 2) {
                        throw new ConfigParseError("remote without a host");
                    }
                    // Only the first remote line is kept and later ones are ignored, whereas
                    // ics-openvpn's parser turns each remote into its own connection entry.
                    if (remoteHost == null) {
                        remoteHost = args[1];
                        remotePort = args.length > 2 ? args[2] : null;
                        remoteProto = args.length > 3 ? args[3] : null;
                    }
                    break;
                case "port":
                    if (args.length > 1) {
                        port = args[1];
                    }
                    break;
                case "proto":
                    if (args.length > 1) {
                        proto = args[1];
                    }
                    break;
                default:
                    break;
            }
        }
        if (block != null) {
            throw new ConfigParseError("<" + block + "> is not closed");
        }
    }

    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile();
        if (remoteHost != null) {
            profile.mServerName = remoteHost;
        }
        if (remotePort != null) {
            profile.mServerPort = remotePort;
        } else if (port != null) {
            profile.mServerPort = port;
        }
        String p = remoteProto != null ? remoteProto : proto;
        if (p != null) {
            profile.mUseUdp = !p.startsWith("tcp");
        }
        return profile;
    }
}
