/*
 * Tests the server list screen Activity7 and the protocol popup on the home page. Server data is
 * loaded into the config store as Base64 of a JSON list plus a comma-separated string of priority
 * countries, and the store groups the servers by country into groupedList. The mode extra filters
 * the list: 0 shows every server and 1 only type 1, which the rows name TCP. Pings come from
 * MainActivity.pingCache or are measured live on loopback addresses. The chosen server goes back
 * to the home page as back_from=select_server, with the server as fastjson text under
 * smart_server.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.home.HomePresenter;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Four loopback servers: us and de, each with one UDP (type 2) and one TCP (type 1). */
    static final String SERVERS = "{\"udouaList\":["
            + "{\"pointIp\":\"127.0.0.2\",\"pointPort\":1194,\"pointType\":2,\"pointGeo\":\"us\",\"pointTown\":\"New York\"},"
            + "{\"pointIp\":\"127.0.0.3\",\"pointPort\":443,\"pointType\":1,\"pointGeo\":\"us\",\"pointTown\":\"Chicago\"},"
            + "{\"pointIp\":\"127.0.0.4\",\"pointPort\":1194,\"pointType\":2,\"pointGeo\":\"de\",\"pointTown\":\"Frankfurt\"},"
            + "{\"pointIp\":\"127.0.0.5\",\"pointPort\":443,\"pointType\":1,\"pointGeo\":\"de\",\"pointTown\":\"Berlin\"}]}";

    /**
     * Encodes the UTF-8 bytes in standard Base64, the form loadUdouaConfig is given in every test.
     */
    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The mode extra selects the filter: 0 for all servers, 1 for TCP only.
     */
    static Activity7 openList(int mode) {
        return Robolectric.buildActivity(Activity7.class, new Intent().putExtra("mode", mode)).setup().get();
    }

    static List<String> shown(Activity7 list) throws InterruptedException {
        // Every group is expanded so its server rows are in the view. The 400 ms of looper time
        // then lets them draw, and each group and each server adds a name text and a ping text.
        for (int g = 0; g < list.serverAdapter.getGroupCount(); g++) {
            list.viewBinding.expandableList.expandGroup(g);
        }
        AppHost.runUntil(() -> false, 400);
        return AppHost.texts(list.viewBinding.expandableList);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? AppHost.texts(d.getWindow().getDecorView()).toString() : "";
    }

    @Test
    public void popupPicksTcpThenListReturnsChosenServerToHome() throws Exception {
        AppHost.backend();
        // The ping cache is emptied, so the page has to ping every server itself.
        MainActivity.pingCache.clear();
        assertTrue(App.instance.configStore.loadUdouaConfig(b64(SERVERS), "us,de"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePresenter home = main.fragmentOne;
        // the VPN page pings every server itself (system ping on loopback) and selects the fastest
        assertTrue(AppHost.runUntil(() -> home.binding != null && HomePresenter.selectedPoint != null
                && HomePresenter.selectedPoint.getPointSpeed() != 9999, 20000));

        home.binding.flagView.performClick();
        assertTrue(home.popup.isShowing());
        View popup = home.popup.getContentView();
        // The popup offers TCP first and UDP second. first_button picks TCP, which closes the
        // popup and shows TCP on the home page.
        assertEquals("[TCP, UDP]", AppHost.texts(popup).toString());
        popup.findViewById(R.id.first_button).performClick();
        AppHost.runUntil(() -> false, 400);
        assertFalse(home.popup.isShowing());
        assertEquals("TCP", home.binding.protocolText.getText().toString());

        home.binding.statusText.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity7 list = Robolectric.buildActivity(Activity7.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> list.selectedServer != null && list.selectedServer.getPointSpeed() != 9999, 20000));
        // TCP only: one server per country, each with its ping; the fastest is shown on top
        List<String> rows = shown(list);
        // Two countries with one TCP server each give 2 × (name + ping) for the groups plus 2 ×
        // (name + ping) for the servers, which makes 8 texts.
        assertEquals(rows.toString(), 8, rows.size());
        // Index 1 is the first group's ping text, which must end in ms once the pings are in.
        assertTrue(rows.toString(), rows.contains("TCP-Chicago") && rows.contains("TCP-Berlin") && rows.get(1).endsWith("ms"));
        assertEquals(View.VISIBLE, list.viewBinding.speedText.getVisibility());

        ExpandableListView lv = list.viewBinding.expandableList;
        // Each visible row holds two texts, so halving the text index gives the row position. With
        // groups and servers alternating, TCP-Berlin at text index 2 or 6 is row 1 or 3.
        int berlin = rows.indexOf("TCP-Berlin") / 2;
        lv.performItemClick(lv.getChildAt(berlin), berlin, 0);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("select_server", result.getStringExtra("back_from"));
        assertEquals("127.0.0.5", JSON.parseObject(result.getStringExtra("smart_server"), Udoua.class).getPointIp());

        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        AppHost.runUntil(() -> false, 400);
        assertEquals("127.0.0.5", HomePresenter.selectedPoint.getPointIp());
        assertEquals("DE", home.binding.pointGeoText.getText().toString());
    }

    @Test
    public void popupModeWithNoServerShowsNoServerAndKeepsAuto() throws Exception {
        AppHost.backend();
        String udpOnly = "{\"udouaList\":[{\"pointIp\":\"127.0.0.2\",\"pointPort\":1194,\"pointType\":2,\"pointGeo\":\"us\"}]}";
        // With only a UDP server loaded, choosing TCP finds no server. A dialog shows that string
        // resource and the protocol text stays AUTO MODE.
        assertTrue(App.instance.configStore.loadUdouaConfig(b64(udpOnly), "us"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePresenter home = main.fragmentOne;
        assertTrue(AppHost.runUntil(() -> home.binding != null && HomePresenter.selectedPoint != null, 20000));

        home.binding.flagView.performClick();
        home.popup.getContentView().findViewById(R.id.first_button).performClick();
        AppHost.runUntil(() -> false, 400);
        assertTrue(dialogText(), dialogText().contains(main.getString(2131755103)));
        assertEquals("AUTO MODE", home.binding.protocolText.getText().toString());
    }

    @Test
    public void groupsFollowPriorityThenNameAndModeDropsEmptyGroupsFromACopy() throws Exception {
        String servers = "{\"udouaList\":["
                + "{\"pointIp\":\"127.0.0.2\",\"pointType\":2,\"pointGeo\":\"us\",\"pointTown\":\"New York\"},"
                + "{\"pointIp\":\"127.0.0.3\",\"pointType\":1,\"pointGeo\":\"us\",\"pointTown\":\"Chicago\"},"
                + "{\"pointIp\":\"127.0.0.4\",\"pointType\":2,\"pointGeo\":\"de\",\"pointTown\":\"Frankfurt\"},"
                + "{\"pointIp\":\"127.0.0.5\",\"pointType\":1,\"pointGeo\":\"fr\",\"pointTown\":\"Paris\"}]}";
        // Only de is given as a priority country.
        assertTrue(App.instance.configStore.loadUdouaConfig(b64(servers), "de"));

        // groups by priority then name; inside a group the pings set the order
        String all = shown(openList(0)).toString().replaceAll(", \\d+ms|, no ping", "");
        assertTrue(all, all.equals("[DE, UDP-Frankfurt, FR, TCP-Paris, US, UDP-New York, TCP-Chicago]")
                || all.equals("[DE, UDP-Frankfurt, FR, TCP-Paris, US, TCP-Chicago, UDP-New York]"));
        // TCP: de has no TCP server and is dropped; the store keeps every server
        Activity7 tcp = openList(1);
        assertEquals("[FR, TCP-Paris, US, TCP-Chicago]",
                shown(tcp).toString().replaceAll(", \\d+ms|, no ping", ""));
        // groupedList index 2 is US, which still holds both of its servers, so the TCP filter
        // dropped de from a copy and not from the store.
        assertEquals(2, App.instance.configStore.groupedList.get(2).getUdouaList().size());
        // the priority country has no TCP server, so the fastest TCP server is the smart choice
        assertTrue(AppHost.runUntil(() -> tcp.selectedServer != null, 20000));
        // The smart choice must be a type 1 server.
        assertEquals(1, tcp.selectedServer.getPointType());
    }

    @Test
    public void fastestComesFromFirstPriorityCountryAndRowsSortByPing() throws Exception {
        assertTrue(App.instance.configStore.loadUdouaConfig(b64(SERVERS), "us,de"));
        // These fixed pings make US's best 350 (Chicago) and DE's best 90 (Frankfurt). Showing
        // 350ms proves that the pick comes from us, the first priority country, even though a
        // lower ping exists in de.
        MainActivity.pingCache.put("127.0.0.2", 420);
        MainActivity.pingCache.put("127.0.0.3", 350);
        MainActivity.pingCache.put("127.0.0.4", 90);
        MainActivity.pingCache.put("127.0.0.5", 600);
        try {
            Activity7 list = openList(0);
            AppHost.runUntil(() -> list.selectedServer != null && "350ms".equals(list.viewBinding.speedText.getText().toString()), 5000);
            assertEquals("350ms", list.viewBinding.speedText.getText().toString());
            // each group shows its lowest ping; its servers are listed fastest first
            assertEquals("[US, 350ms, TCP-Chicago, 350ms, UDP-New York, 420ms, DE, 90ms, UDP-Frankfurt, 90ms, TCP-Berlin, 600ms]",
                    shown(list).toString());
            // Confirm returns the smart choice, Chicago at 127.0.0.3.
            list.viewBinding.confirmButton.performClick();
            assertEquals("127.0.0.3", JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("smart_server"), Udoua.class).getPointIp());
        } finally {
            // The cache is cleared even on failure, since other tests rely on live pings.
            MainActivity.pingCache.clear();
        }
    }

    @Test
    public void secondRefreshWithinAMinuteShowsTimeLeftAndKeepsTheList() throws Exception {
        AppHost.backend();
        // Remote Config is fetched and the test waits until data_country_string is non-empty, so
        // the refresh has country data to work with.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        AppHost.runUntil(() -> !FirebaseRemoteConfig.getInstance().getString("data_country_string").isEmpty(), 10000);
        assertTrue(App.instance.configStore.loadUdouaConfig(b64(SERVERS), "us,de"));
        Activity7 list = openList(0);
        list.viewBinding.refreshButton.performClick();
        // A refresh shows the loading view first, then the list again with two groups.
        assertEquals(View.VISIBLE, list.viewBinding.loadingView.getVisibility());
        assertTrue(AppHost.runUntil(() -> list.viewBinding.serverListView.getVisibility() == View.VISIBLE, 20000));
        assertEquals(2, list.serverList.size());

        list.viewBinding.refreshButton.performClick();
        AppHost.runUntil(() -> dialogText().contains("Next refresh time"), 3000);
        // A second refresh within a minute only shows a dialog. The pattern 5\d accepts 50 to 59
        // seconds left, and the list stays as it was.
        assertTrue(dialogText(), dialogText().matches(".*Next refresh time:5\\ds.*"));
        assertEquals(2, list.serverList.size());
        assertEquals(View.VISIBLE, list.viewBinding.serverListView.getVisibility());
    }

    @Test
    public void emptyStoreShowsDataNotReady() throws Exception {
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object fetched = instance.get(null);
        // The fetched singleton is kept in fetched and put back in the finally block.
        instance.set(null, null);  // a Remote Config that has fetched nothing yet
        try {
            // An empty groupedList leaves nothing to show, so the screen has to show the
            // data-not-ready dialog with zero groups.
            App.instance.configStore.groupedList = new ArrayList<UdouaParent>();
            Activity7 list = openList(0);
            assertTrue(AppHost.runUntil(() -> dialogText().contains("The data is not ready"), 5000));
            assertEquals(0, list.serverAdapter.getGroupCount());
        } finally {
            instance.set(null, fetched);
        }
    }
}
