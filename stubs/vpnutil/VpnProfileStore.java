// Stand-in for the vendored OpenVPN client's profile store (ics-openvpn ProfileManager, temporary
// profile part): holds the profile being started and keeps a copy in the app's files so the VPN
// service can load it by the UUID in its start intent.
package vpnutil;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import profile.VpnProfile;

public final class VpnProfileStore {
    private static final String TEMPORARY_PROFILE_FILE = "temporary-vpn-profile.vp";
    private static VpnProfile temporaryProfile;

    public static synchronized void saveTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(TEMPORARY_PROFILE_FILE, Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The temporary profile if it has this UUID, else null. */
    public static synchronized VpnProfile get(Context context, String uuid) {
        if (temporaryProfile == null) {
            try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(TEMPORARY_PROFILE_FILE))) {
                temporaryProfile = (VpnProfile) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return null;
            }
        }
        return temporaryProfile.mUuid.toString().equals(uuid) ? temporaryProfile : null;
    }
}
