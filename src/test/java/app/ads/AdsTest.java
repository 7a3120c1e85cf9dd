/*
 * Robolectric tests of the ad placements around MainActivity, judged by two outputs: the Base64
 * reports the test backend receives and the FirebaseAnalytics log lines. setUp gives each test a
 * fresh process and remembers how many reports already exist, so decoded, adReport and paidReport
 * see only this test's uploads. adString builds the ad JSON that two tests feed in. Both tests
 * that change placeMap put the old map back in finally.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.pojo.LoadRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.vpn.net.AdHelper;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The number of reports already received at setUp. decoded skips that many, so uploads from
     * earlier tests never match.
     */
    private int from;

    @Before
    public void setUp() throws Exception {
        AppHost.freshProcess();
        from = AppHost.backend().reports.size();
        // Clears the captured logs so logged sees only this test's events.
        ShadowLog.clear();
    }

    /**
     * Waits up to 5 s for a report that starts with v0176| and ends with |0|place|type. The tests
     * pair type 1 with a load (ad_loaded), type 2 with a show (ad_impression) and type 3 with a
     * click (ad_click), so adReport(2, 3) needs a line ending |0|2|3.
     */
    private boolean adReport(int place, int type) throws Exception {
        return AppHost.runUntil(() -> decoded().stream().anyMatch(r -> r.startsWith("v0176|") && r.endsWith("|0|" + place + "|" + type)), 5000);
    }

    /**
     * Matches on the load id, so the check also confirms which unit was paid for; for example,
     * unit-0 needs |unit-0|0|0|USD| inside a report that contains |2|.
     */
    private boolean paidReport(String unit) throws Exception {
        return AppHost.runUntil(() -> decoded().stream().anyMatch(r -> r.contains("|2|") && r.contains("|" + unit + "|0|0|USD|")), 5000);
    }

    /** Reports received by the backend stand-in since setUp, decoded. */
    private List<String> decoded() {
        List<String> out = new ArrayList<>();
        try {
            // Works on a copy, so reports that arrive while it runs cannot change the list being
            // sliced.
            List<String> all = new ArrayList<>(AppHost.backend().reports);
            for (String r : all.subList(from, all.size())) {
                out.add(new String(Base64.decode(r, Base64.DEFAULT), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Rethrown unchecked because decoded runs inside runUntil lambdas and declares no
            // exceptions.
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static boolean logged(String event) {
        // The trailing comma anchors the name, so logged("ad_impression_1") does not match
        // ad_impression_10.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(i -> i.msg.startsWith("Logging event: name=" + event + ","));
    }

    private static String adString(String... units) {
        StringBuilder json = new StringBuilder("{\"objArray\":[");
        for (int place = 0; place < units.length; place++) {
            // Places 0 and 1 get type 2 and later places type 3, the same split the fallback test
            // expects. For example, adString("a") gives
            // {"objArray":[{"place":0,"type":2,"platform":"admob","loadId":"a","loadTimes":2}]}.
            json.append(place == 0 ? "" : ",").append("{\"place\":").append(place).append(",\"type\":").append(place < 2 ? 2 : 3)
                    .append(",\"platform\":\"admob\",\"loadId\":\"").append(units[place]).append("\",\"loadTimes\":2}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void backAdLoadsOnFirstStartAndShowsOnALaterOne() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(adReport(0, 1));
        assertTrue(logged("ad_loaded_0"));
        // On the first start place 0 loads but must not show, so no report may end |0|0|2.
        assertFalse(decoded().stream().anyMatch(r -> r.endsWith("|0|0|2")));

        // Stopping and then restarting brings the activity back to the foreground, and the loaded
        // place-0 ad shows then.
        home.pause().stop();
        home.restart().resume();
        assertTrue(adReport(0, 2));
        assertTrue(logged("ad_impression_0"));
        // The paid event must carry the unit of the ad just shown, which is read from openAd.zvea.
        assertTrue(paidReport(home.get().openAd.zvea.getLoadId()));
        // once closed, the next one loads
        assertTrue(AppHost.runUntil(() -> home.get().openAd.loadState == 2 && !home.get().openAd.ready, 3000));
        home.pause().stop().destroy();
    }

    @Test
    public void connectInterstitialShowsThenOpensTheLocationPage() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertTrue(adReport(1, 1));

        // A successful connect result shows the place-1 interstitial, and only after that does the
        // pager reach item 1.
        main.fragmentOne.notifyConnectResult(true);
        assertTrue(adReport(1, 2));
        assertTrue(logged("ad_impression_1"));
        assertTrue(paidReport(main.fragmentOne.vpnNotifier.zvea.getLoadId()));
        assertTrue(AppHost.runUntil(() -> main.binding.viewPager.getCurrentItem() == 1, 3000));
        home.pause().stop().destroy();
    }

    @Test
    public void nativeAdsShowOnBothPages() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Once place 2 loads, the first child of fragmentOne's adContainer is a NativeAdView.
        assertTrue(AppHost.runUntil(() -> main.fragmentOne.binding.adContainer.getChildAt(0) instanceof NativeAdView, 3000));
        assertTrue(adReport(2, 1));
        assertTrue(adReport(2, 2));
        assertTrue(paidReport(AdHelper.getAdConfig(main, 2).getLoadId()));
        ((NativeAdView) main.fragmentOne.binding.adContainer.getChildAt(0)).getCallToActionView().performClick();
        // Clicking the call-to-action view produces the click report for place 2.
        assertTrue(adReport(2, 3));
        assertTrue(logged("ad_click_2"));

        main.selectPage(1);
        // fragmentTwo's binding stays null until its page is built, so it is checked before its
        // container.
        assertTrue(AppHost.runUntil(() -> main.fragmentTwo.binding != null && main.fragmentTwo.binding.adContainer.getChildAt(0) instanceof NativeAdView, 3000));
        assertTrue(adReport(3, 1));
        assertTrue(adReport(3, 2));
        assertTrue(logged("ad_loaded_location_3"));
        home.pause().stop().destroy();
    }

    @Test
    public void emptyUnitsFailThenTheNextStartAndResultRetry() throws Exception {
        HashMap<Integer, LoadRecord> saved = App.instance.configStore.placeMap;
        // Four empty unit ids, encoded as Base64 with NO_WRAP, replace the ad config. saved holds
        // the old placeMap, and finally puts it back even if an assertion fails.
        App.instance.configStore.loadZvea(Base64.encodeToString(adString("", "", "", "").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = home.get();
            // Places 0, 1 and 2 all fail, so there is no interstitial, loadState stays 0 and
            // adContainer gets no child.
            assertTrue(AppHost.runUntil(() -> logged("ad_load_failed_0") && logged("ad_load_failed_1") && logged("ad_load_failed_2"), 3000));
            assertNull(main.openAd.interstitialAd);
            assertEquals(0, main.openAd.loadState);
            assertEquals(0, main.fragmentOne.binding.adContainer.getChildCount());
            // the app goes on: a connect result opens the location page at once
            main.fragmentOne.notifyConnectResult(true);
            // This is checked without runUntil, so the page switch must already have happened
            // inside notifyConnectResult.
            assertEquals(1, main.binding.viewPager.getCurrentItem());
            assertTrue(AppHost.runUntil(() -> logged("ad_load_failed_location_3"), 3000));

            // Restoring the real config before the restart lets the next start load place 0 again,
            // and a failed connect result still starts a new place-1 load.
            App.instance.configStore.placeMap = saved;
            home.pause().stop();
            home.restart().resume();
            assertTrue(adReport(0, 1));
            main.fragmentOne.notifyConnectResult(false);
            assertTrue(adReport(1, 1));
            home.pause().stop().destroy();
        } finally {
            App.instance.configStore.placeMap = saved;
        }
    }

    @Test
    public void placesMissingFromTheAdStringFallBackWithTheirOwnPlace() throws Exception {
        // a Remote Config whose data_ad_string names place 0 only
        File data = File.createTempFile("ads", ".json");
        // The test backend's data: an empty ip object and a Remote Config whose only key is
        // data_ad_string, also listed under remote_config_base64.
        Files.write(data.toPath(), ("{\"ip\":{},\"remote_config_base64\":[\"data_ad_string\"],\"remote_config\":{\"data_ad_string\":"
                + adString("unit-0") + "}}").getBytes(StandardCharsets.UTF_8));
        // The file path is set as a system property around the constructor and removed right after
        // it.
        System.setProperty("bridalix.backend.data", data.getPath());
        BackendServer only0 = new BackendServer();
        System.clearProperty("bridalix.backend.data");
        // Listens on port 18081, the address that bridalix.backend points the app at below.
        only0.start(18081);
        HashMap<Integer, LoadRecord> saved = App.instance.configStore.placeMap;
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        try {
            System.setProperty("bridalix.backend", "http://127.0.0.1:18081/");
            config.fetchAndActivate();
            // An empty data_country_string shows that the fetch came from this server, whose
            // config lacks that key.
            assertTrue(AppHost.runUntil(() -> config.getString("data_ad_string").length() > 0 && config.getString("data_country_string").isEmpty(), 5000));
            App.instance.configStore.placeMap = null;

            assertEquals("unit-0", AdHelper.getAdConfig(App.instance, 0).getLoadId());
            // The expected fallback unit for each place. Index 0 is never read, because the loop
            // starts at 1.
            int[] units = {0, R.string.data_ad_startup_id, R.string.data_ad_qang_id, R.string.data_ad_c400_id};
            for (int place = 1; place <= 3; place++) {
                LoadRecord record = AdHelper.getAdConfig(App.instance, place);
                assertEquals(place, record.getPlace());
                assertEquals(App.instance.getString(units[place]), record.getLoadId());
                // Each fallback keeps its own place and the type split used by adString: 2 for
                // place 1, and 3 for places 2 and 3.
                assertEquals(place < 2 ? 2 : 3, record.getType());
            }
        } finally {
            System.clearProperty("bridalix.backend");
            only0.stop();
            // Fetching again from the default backend, and waiting for data_country_string to
            // return, brings back the config that later tests rely on.
            config.fetchAndActivate();
            AppHost.runUntil(() -> config.getString("data_country_string").length() > 0, 5000);
            App.instance.configStore.placeMap = saved;
        }
    }
}
