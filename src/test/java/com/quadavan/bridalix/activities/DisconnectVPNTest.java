/*
 * Tests the screen that a running tunnel's foreground notification opens to confirm a disconnect.
 * The helper saves a temporary profile for a loopback server and starts the VPN service directly.
 * It then waits for a CONNECTED state, using a listener that records every state name, and follows
 * the notification's first action into DisconnectVPN, with the service's binder handed to the
 * shadow application. Each test clicks one dialog button, then checks the connection and the
 * recorded states. The listener sits on the static VpnStateNotifier, so each test removes it at
 * its end.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;

import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanConStatus;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnConnection;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnStateNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import profile.VpnProfile;
import vpnutil.VpnProfileStore;

@RunWith(RobolectricTestRunner.class)
public class DisconnectVPNTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /**
     * States are appended in arrival order, so the last element is the latest state; both tests
     * read states.get(size - 1), which throws if no state ever arrived.
     */
    final List<String> states = new ArrayList<>();
    final VpnStateNotifier.StateListener listener =
            (String state, String message, int res, EpiphanConStatus level, Intent intent) -> states.add(state);

    /** Starts the tunnel as the home page's connect does and opens the notification's Disconnect. */
    DisconnectVPN openFromNotification() throws Exception {
        // The service starts from a stopped core rather than from a tunnel that an earlier test
        // left running.
        VpnCoreController.stopVpn();
        Application app = RuntimeEnvironment.getApplication();
        // The notification setting is switched on before the service starts, since the helper
        // later reads the service's last foreground notification and its action.
        app.getSharedPreferences("app_spf", 0).edit().putBoolean("allow_notifi", true).commit();
        VpnProfile profile = new VpnProfile();
        profile.mServerName = "127.0.0.2";
        VpnProfileStore.saveTemporaryProfile(app, profile);
        // startCommand delivers the Intent built by prepareStartService; the listener is only
        // added afterwards, so it sees just the states reported after this point.
        EpiphanVPNService service = Robolectric.buildService(EpiphanVPNService.class, profile.prepareStartService(app))
                .create().startCommand(0, 1).get();
        VpnStateNotifier.addStateListener(listener);
        // runUntil returns false when CONNECTED has not arrived within 5000 ms, which fails the
        // test here.
        assertTrue(AppHost.runUntil(() -> states.contains("CONNECTED"), 5000));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The first action's PendingIntent is unwrapped to the Intent it saved, which must target
        // DisconnectVPN.
        Intent disconnect = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(DisconnectVPN.class.getName(), disconnect.getComponent().getClassName());
        // the host hands the bound service to the activity
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EpiphanVPNService.class),
                service.onBind(new Intent(EpiphanVPNService.START_SERVICE)));
        DisconnectVPN activity = Robolectric.buildActivity(DisconnectVPN.class, disconnect).setup().get();
        // A condition that never holds just runs the loopers for 200 ms, giving the activity time
        // to bind and show its confirmation dialog.
        AppHost.runUntil(() -> false, 200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.disconnect_vpn_tips)));
        return activity;
    }

    @Test
    public void confirmStopsTunnel() throws Exception {
        DisconnectVPN activity = openFromNotification();
        AppHost.click(ShadowDialog.getLatestDialog(), "Disconnect");
        // Both conditions must hold together: the connection inactive and NOPROCESS as the most
        // recent state, within 5 s.
        assertTrue(AppHost.runUntil(() -> !VpnConnection.isActive() && states.get(states.size() - 1).equals("NOPROCESS"), 5000));
        assertTrue(activity.isFinishing());
        VpnStateNotifier.removeStateListener(listener);
    }

    @Test
    public void cancelLeavesTunnelUp() throws Exception {
        DisconnectVPN activity = openFromNotification();
        AppHost.click(ShadowDialog.getLatestDialog(), "Cancel");
        // Cancel has to finish the activity within a second.
        assertTrue(AppHost.runUntil(activity::isFinishing, 1000));
        // Five more seconds of looper time give any stop a chance to surface before the tunnel is
        // checked as still active, with CONNECTED still the latest state.
        AppHost.runUntil(() -> false, 5000);
        assertTrue(states.toString(), VpnConnection.isActive());
        assertEquals("CONNECTED", states.get(states.size() - 1));
        VpnStateNotifier.removeStateListener(listener);
        // This test leaves the tunnel up, so it stops it here itself.
        VpnCoreController.stopVpn();
    }
}
