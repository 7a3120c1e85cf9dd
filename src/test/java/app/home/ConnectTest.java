/*
 * Robolectric tests of the connect flow started by tapping HomePresenter's selectLayout: VPN
 * consent, progress, the connected and idle looks, the cancel and disconnect dialogs, timeouts and
 * missing files, and how prepareVpnProfile builds a VpnProfile. Each test controls the network
 * with network() and judges the outcome by MainActivity.sessionCounter, which the tests treat as 0
 * idle, 1 connecting and 2 connected. It also checks the ViewPager page, VpnConnection.isActive
 * and the decoded backend reports. Static helpers such as connected and disconnect are shared
 * between tests.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnConnection;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;
import com.quadavan.bridalix.pojo.Ctyl;
import com.quadavan.bridalix.pojo.Udoua;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import profile.VpnProfile;
import vpnutil.VpnProfileStore;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test. The tests still take the current report count as a start index
        // instead of assuming an empty list.
        AppHost.freshProcess();
    }

    /** Splash → home with the VPN permission granted. */
    static MainActivity home() throws Exception {
        // VpnService.prepare returning null means consent is already held, so a connect tap goes
        // straight on to the service.
        ShadowVpnService.setPrepareResult(null);
        return AppHost.splashToHome();
    }

    /** Reports received since index from, decoded. */
    static List<String> reports(int from) throws Exception {
        List<String> all = new ArrayList<>(AppHost.backend().reports);
        List<String> out = new ArrayList<>();
        // Math.min keeps from in range: a start index past the end yields an empty list instead of
        // an exception.
        for (String r : all.subList(Math.min(from, all.size()), all.size())) {
            out.add(new String(Base64.decode(r, Base64.DEFAULT)));
        }
        return out;
    }

    /** True once a connection record of this status (0 start, 1 success, 2 failure, 3 timeout, 4 cancel/disconnect) for ip arrived. */
    static boolean reported(int from, String ip, int status) throws Exception {
        return arrived(from, r -> r.contains("|" + ip + "|0|" + status + "|"));
    }

    /** True once a report that passes test arrived since index from. */
    static boolean arrived(int from, Predicate<String> test) throws Exception {
        // Polls for up to 5 s. Exceptions from reports are rethrown unchecked, because the lambda
        // cannot throw checked ones.
        return AppHost.runUntil(() -> {
            try {
                return reports(from).stream().anyMatch(test);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
    }

    static boolean idleLook(HomePresenter home) {
        // ic_connection_lister_section is the idle background; connectThenDisconnect expects
        // circular_filled_button once connected.
        return look(home, R.drawable.ic_connection_lister_section);
    }

    /** The button face shows with this background and the progress row is hidden. */
    static boolean look(HomePresenter home, int background) {
        // getCreatedFromResId comes from Robolectric's drawable shadow and gives the resource the
        // background was inflated from.
        return home.binding.connectingIndicator.getVisibility() == View.VISIBLE
                && shadowOf(home.binding.connectingIndicator.getBackground()).getCreatedFromResId() == background
                && home.binding.disconnectedIndicator.getVisibility() == View.GONE;
    }

    static boolean failedDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and it must be showing. Its text is matched literally
        // against the English string.
        return d != null && d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains("Connection failed");
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            // Sets a connected Wi-Fi NetworkInfo. Turning the network off sets none, so
            // getActiveNetworkInfo returns null and DeviceInfo.getNetworkType reports "none".
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        network(true);
        HomePresenter.selectedPoint = AppHost.point("127.0.0.2");
        int from = AppHost.backend().reports.size();

        // the first tap asks for the VPN permission; the consent comes back as "permission"
        Intent consent = new Intent("android.net.vpn.SETUP_VPN");
        // When prepare returns a consent intent, the tap must start that intent for a result
        // instead of connecting.
        ShadowVpnService.setPrepareResult(consent);
        home.binding.selectLayout.performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.SETUP_VPN", asked.getAction());
        // No session starts before consent is given.
        assertEquals(0, MainActivity.sessionCounter);
        // prepare is reset to null before the result comes back, so the retry after RESULT_OK
        // finds consent already granted.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);

        // The progress row must appear within 1 s of consent.
        assertTrue(AppHost.runUntil(() -> home.binding.disconnectedIndicator.getVisibility() == View.VISIBLE, 1000));
        // Allows up to 20 s for the connection to finish and for the pager to open item 1.
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2 && main.binding.viewPager.getCurrentItem() == 1, 20000));
        // The progress ends at full, 100.
        assertEquals(100, home.pingProgress);
        assertTrue(look(home, R.drawable.circular_filled_button));
        assertTrue(VpnConnection.isActive());
        assertTrue(reported(from, "127.0.0.2", 0));
        assertTrue(reported(from, "127.0.0.2", 1));

        disconnect(main);
        assertTrue(AppHost.runUntil(() -> idleLook(home) && !VpnConnection.isActive(), 5000));
        assertEquals(0, MainActivity.sessionCounter);
        // Disconnecting reports status 4 for the same server.
        assertTrue(reported(from, "127.0.0.2", 4));
    }

    /** Back on the VPN page, a tap asks to disconnect and the user confirms. */
    static void disconnect(MainActivity main) throws Exception {
        // The connect button is on page 0, and a finished connect has moved the pager to page 1.
        main.selectPage(0);
        main.fragmentOne.binding.selectLayout.performClick();
        // The condition never holds, so this only lets 200 ms run while the confirm dialog
        // appears.
        AppHost.runUntil(() -> false, 200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains(main.getString(R.string.disconnect_confirm)));
        // Clicks the dialog button labelled Disconnect.
        AppHost.click(confirm, "Disconnect");
    }

    /** Home, connected to ip from the home page, with the next interstitial loaded. */
    static MainActivity connected(String ip) throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        network(true);
        HomePresenter.selectedPoint = AppHost.point(ip);
        home.binding.selectLayout.performClick();
        // Also waiting for a loaded interstitial that is not yet ready makes the disconnect ad
        // available to the tests that expect it to show.
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2 && main.binding.viewPager.getCurrentItem() == 1
                && home.vpnNotifier.interstitialAd != null && !home.vpnNotifier.ready, 20000));
        return main;
    }

    @Test
    public void disconnectFromHomeShowsTheInterstitial() throws Exception {
        MainActivity main = connected("127.0.0.2");
        int from = AppHost.backend().reports.size();
        disconnect(main);
        // On disconnect the place-1 interstitial shows, giving a report that ends |0|1|2, and the
        // pager returns to page 0.
        assertTrue(arrived(from, r -> r.endsWith("|0|1|2")));
        assertTrue(idleLook(main.fragmentOne));
        assertEquals(0, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void disconnectReportPutsEachFigureInItsField() throws Exception {
        MainActivity main = connected("127.0.0.4");
        // the engine's byte counts: 2,000,000 in and 500,000 out
        main.fragmentOne.updateByteCount(2_000_000L, 500_000L, 2_000_000L, 500_000L);
        int from = AppHost.backend().reports.size();
        disconnect(main);
        // The last four fields fit these counts, each in its own slot: 2,000,000 × 8 / 1000 =
        // 16000.0, 500,000 × 8 / 1000 = 4000.0, 2,000,000 / 1,048,576 = 1.9073486 and 500,000 /
        // 1,048,576 = 0.47683716. Swapping any two fields fails the match.
        assertTrue(arrived(from, r -> r.contains("|127.0.0.4|0|4|") && r.endsWith("|16000.0|4000.0|1.9073486|0.47683716")));
    }

    @Test
    public void missingTunnelFileFailsAndNextConnectWorks() throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        network(true);
        // A type 2 server that points at fr_point.ovpn version 1, a file the test expects not to
        // find.
        Udoua broken = new Udoua();
        broken.setPointIp("127.0.0.6");
        broken.setPointPort(1194);
        broken.setPointType(2);
        broken.setPointFileName("fr_point.ovpn");
        broken.setPointFileVersion(1);
        HomePresenter.selectedPoint = broken;
        int from = AppHost.backend().reports.size();

        home.binding.selectLayout.performClick();
        // A failure shows the failed dialog, leaves sessionCounter at 0, brings back the idle look
        // and sends a status 2 report.
        assertTrue(AppHost.runUntil(ConnectTest::failedDialogShown, 3000));
        assertEquals(0, MainActivity.sessionCounter);
        assertTrue(idleLook(home));
        assertTrue(reported(from, "127.0.0.6", 2));

        // a second attempt in the same run, to a server with a file, connects
        HomePresenter.selectedPoint = AppHost.point("127.0.0.4");
        // The same presenter is used without a reset, so the earlier failure must leave nothing
        // that blocks a new connect.
        home.binding.selectLayout.performClick();
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2 && main.binding.viewPager.getCurrentItem() == 1, 20000));
        // stopVpn tears the tunnel down so the test ends idle.
        VpnCoreController.stopVpn();
        assertTrue(AppHost.runUntil(() -> idleLook(home) && MainActivity.sessionCounter == 0, 3000));
    }

    @Test
    public void profileBranches() throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        HomePresenter.selectedPoint = null;
        // No server is selected.
        assertEquals("no file.", home.prepareVpnProfile());

        Udoua p = new Udoua();
        p.setPointIp("127.0.0.9");
        p.setPointPort(8443);
        p.setPointType(1);
        p.setPointFileName("xx_point.ovpn");
        p.setPointFileVersion(3);
        HomePresenter.selectedPoint = p;
        // The stored file's prefs key is name_version, here xx_point.ovpn_3. With nothing stored
        // under that key, the result is no certificate file.
        assertEquals("no certificate file.", home.prepareVpnProfile());

        home.prefs.edit().putString("xx_point.ovpn_3", "").commit();
        // The key holds an empty string.
        assertEquals("file is empty;", home.prepareVpnProfile());

        home.prefs.edit().putString("xx_point.ovpn_3", enc("client\nproto udp\n")).commit();
        // A Base64 file with client and proto lines but no remote line.
        assertEquals(main.getString(R.string.no_remote_defined), home.prepareVpnProfile());

        // TCP for type 1, with the server's own address; the file read from Remote Config is cached
        p.setPointFileName("us_point.ovpn");
        p.setPointFileVersion(1);
        // Removing us_point.ovpn_1 makes prepareVpnProfile take the file from Remote Config and
        // store it, which the prefs assertion below confirms. choose_total is set to true.
        home.prefs.edit().remove("us_point.ovpn_1").putBoolean("choose_total", true).commit();
        App.instance.configStore.packageNames = new HashSet<>(Arrays.asList("a.one", "b.two"));
        App.instance.configStore.settings = net(1);
        VpnProfile tcp = started(home);
        assertFalse(tcp.mUseUdp);
        assertEquals("127.0.0.9", tcp.mServerName);
        assertEquals("8443", tcp.mServerPort);
        assertTrue(home.prefs.getString("us_point.ovpn_1", "").length() > 0);
        assertFalse(tcp.mAllowedAppsVpnAreDisallowed);
        // With choose_total set and net 1, the allowed apps are the configured package names plus
        // the app itself, com.google.android.gms and com.android.vending.
        assertEquals(new HashSet<>(Arrays.asList("a.one", "b.two", main.getPackageName(), "com.google.android.gms", "com.android.vending")), tcp.mAllowedAppsVpn);

        // UDP for the other types; no default apps means every app, net 0 adds none
        p.setPointType(2);
        App.instance.configStore.packageNames = new HashSet<>();
        App.instance.configStore.settings = net(0);
        VpnProfile udp = started(home);
        assertTrue(udp.mUseUdp);
        // The disallowed mode with an empty list leaves no app excluded.
        assertTrue(udp.mAllowedAppsVpnAreDisallowed);
        assertTrue(udp.mAllowedAppsVpn.isEmpty());

        // the user's own app selection, and no net config at all
        home.prefs.edit().putBoolean("choose_total", false).putStringSet("selects_apps", new HashSet<>(Arrays.asList("c.three"))).commit();
        App.instance.configStore.settings = null;
        VpnProfile own = started(home);
        assertFalse(own.mAllowedAppsVpnAreDisallowed);
        // The user's choice replaces both the configured names and the app's own package, while
        // the two Google packages are still added.
        assertEquals(new HashSet<>(Arrays.asList("c.three", "com.google.android.gms", "com.android.vending")), own.mAllowedAppsVpn);
        // with no net config the progress still runs, at its default pace
        home.startPingTimer();
        // settings is null here, yet the timer still raises pingProgress above 0 within 2 s.
        assertTrue(AppHost.runUntil(() -> home.pingProgress > 0, 2000));
        // Cancels the timer, then puts back choose_total, net 0 and a stopped VPN so that later
        // tests see the usual state.
        home.pingTimer.cancel();
        home.prefs.edit().putBoolean("choose_total", true).commit();
        App.instance.configStore.settings = net(0);
        VpnCoreController.stopVpn();
    }

    static String enc(String text) {
        // Encodes a profile text in the Base64 form that the prefs entries hold.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    static Ctyl net(int netNum) {
        Ctyl c = new Ctyl();
        c.setNetNum(netNum);
        // conNum and animNum stay fixed at 5000 and 3000; only netNum varies between calls.
        c.setConNum(5000);
        c.setAnimNum(3000);
        return c;
    }

    /** Builds the profile and returns the one the started service would load. */
    static VpnProfile started(HomePresenter home) {
        // Clearing first makes getNextStartedService return the service this call starts. A null
        // return from prepareVpnProfile means success.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        assertEquals(null, home.prepareVpnProfile());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EpiphanVPNService.class.getName(), intent.getComponent().getClassName());
        // The profile is looked up by the UUID extra carried in the start intent.
        return VpnProfileStore.get(home.context, intent.getStringExtra(VpnProfile.EXTRA_PROFILE_UUID));
    }

    @Test
    public void secondTapCancels() throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        // With the network off the connect cannot complete, so the second tap arrives while
        // sessionCounter is still 1.
        network(false);
        HomePresenter.selectedPoint = AppHost.point("127.0.0.3");
        int from = AppHost.backend().reports.size();
        home.binding.selectLayout.performClick();
        AppHost.runUntil(() -> false, 1000);
        assertEquals(1, MainActivity.sessionCounter);
        assertTrue(VpnConnection.isActive());

        home.binding.selectLayout.performClick();
        AppHost.runUntil(() -> false, 200);
        Dialog cancel = ShadowDialog.getLatestDialog();
        // The cancel dialog must contain the string with this resource id.
        assertTrue(AppHost.texts(cancel.getWindow().getDecorView()).contains(main.getString(2131755105)));
        AppHost.click(cancel, "Disconnect");
        assertTrue(AppHost.runUntil(() -> idleLook(home) && !VpnConnection.isActive(), 3000));
        assertEquals(0, MainActivity.sessionCounter);
        assertTrue(reported(from, "127.0.0.3", 4));
        // Turns the network back on for the tests that follow.
        network(true);
    }

    @Test
    public void timeoutStopsAndShowsFailedThenReconnects() throws Exception {
        MainActivity main = home();
        HomePresenter home = main.fragmentOne;
        // With no network the attempt runs out: within 20 s sessionCounter falls back to 0, and a
        // status 3 report is sent.
        network(false);
        HomePresenter.selectedPoint = AppHost.point("127.0.0.5");
        int from = AppHost.backend().reports.size();
        home.binding.selectLayout.performClick();
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 0, 20000));
        assertTrue(AppHost.runUntil(ConnectTest::failedDialogShown, 1000));
        assertTrue(idleLook(home));
        assertFalse(VpnConnection.isActive());
        assertTrue(reported(from, "127.0.0.5", 3));

        // a second connect in the same run shows the full progress before the connected look
        network(true);
        // A reconnect in the same run must go through to full progress before showing the
        // connected state.
        home.binding.selectLayout.performClick();
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2 && main.binding.viewPager.getCurrentItem() == 1, 20000));
        assertEquals(100, home.pingProgress);
        VpnCoreController.stopVpn();
        assertTrue(AppHost.runUntil(() -> idleLook(home) && MainActivity.sessionCounter == 0, 3000));
    }
}
