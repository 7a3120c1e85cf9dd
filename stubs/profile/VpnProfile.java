// Stand-in for the vendored OpenVPN client's profile (ics-openvpn VpnProfile): the server read from
// the .ovpn text, the per-app list, a self check and the intent that starts the VPN service.
package profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.UUID;

public class VpnProfile implements Serializable {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    public final UUID mUuid = UUID.randomUUID();
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    /** Package names; with mAllowedAppsVpnAreDisallowed they bypass the tunnel, else only they use it. */
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    public String mProfileCreator;

    /** True for a value held inline in the profile rather than a file path. */
    public static boolean isEmbedded(String data) {
        return data != null && (data.startsWith("[[INLINE]]") || data.startsWith("[[NAME]]"));
    }

    /** A string resource id: R.string.no_error_found when the profile is usable, else the problem. */
    public int checkProfile(Context context) {
        if (TextUtils.isEmpty(mServerName)) {
            return R.string.no_remote_defined;
        }
        try {
            int port = Integer.parseInt(mServerPort);
            if (port < 1 || port > 65535) {
                return R.string.invalid_server_port;
            }
        } catch (NumberFormatException e) {
            return R.string.invalid_server_port;
        }
        return R.string.no_error_found;
    }

    public Intent prepareStartService(Context context) {
        return new Intent(context, EpiphanVPNService.class).putExtra(EXTRA_PROFILE_UUID, mUuid.toString());
    }
}
