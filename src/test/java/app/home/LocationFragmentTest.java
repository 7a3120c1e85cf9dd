/*
 * Robolectric tests for the location page that the home screen's connect control opens as page 1
 * of the pager. They cover the country, address, flag and map a lookup fills in, the blocking web
 * client, and the connected clock and speeds that the page takes from reports pushed into
 * VpnStateNotifier through reflection. They also cover the refresh button's loading dialog and its
 * countdown cooldown. Each test starts from AppHost.freshProcess, so no tunnel or listener is left
 * over from an earlier test.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanConStatus;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnStateNotifier;
import com.quadavan.bridalix.pojo.Udoua;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Reports a tunnel state as the VPN service does (the notifier's report methods are package-private). */
    private static void vpnState(String state, EpiphanConStatus level) throws Exception {
        // getDeclaredMethod throws NoSuchMethodException if the signature changes, which fails the
        // test rather than skipping the report; the null target in invoke works because the method
        // is static.
        Method m = VpnStateNotifier.class.getDeclaredMethod("updateStateString", String.class, String.class, EpiphanConStatus.class);
        m.setAccessible(true);
        // The middle string argument is always passed empty here.
        m.invoke(null, state, "", level);
    }

    private static void vpnBytes(long in, long out) throws Exception {
        Method m = VpnStateNotifier.class.getDeclaredMethod("updateByteCount", long.class, long.class);
        m.setAccessible(true);
        m.invoke(null, in, out);
    }

    private static LocationFragment openPage(MainActivity main) throws Exception {
        main.fragmentOne.binding.connectLayout.performClick();
        LocationFragment page = main.fragmentTwo;
        // The page fills its text views later, so openPage waits up to 10 s until ipText is
        // non-empty rather than only until the binding exists.
        assertTrue(AppHost.runUntil(() -> page.binding != null && page.binding.ipText.getText().length() > 0, 10000));
        return page;
    }

    @Test
    public void lookupFillsPageWithCountryIpFlagAndMap() throws Exception {
        MainActivity main = AppHost.splashToHome();
        assertNotNull(main);
        // With the tunnel reported as not connected, the expected values below come from the
        // lookup, not from a selected server.
        vpnState("NOPROCESS", EpiphanConStatus.LEVEL_NOTCONNECTED);

        LocationFragment page = openPage(main);

        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertEquals("United States - Ashburn", page.binding.countryText.getText().toString());
        assertEquals("127.0.0.1", page.binding.ipText.getText().toString());
        assertEquals(R.drawable.ic_flag_us, shadowOf(page.binding.countryText.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("00h 00m 00s", page.binding.countdownText.getText().toString());
        // The expected URL is the map_base_url resource with the coordinates "39.03,-77.5"
        // formatted into it.
        assertEquals(main.getString(R.string.map_base_url, "39.03,-77.5"), shadowOf(page.binding.webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.binding.webView).getWebViewClient() instanceof MapBlockingWebViewClient);

        // Back on the location page returns the pager to page 0 rather than leaving the activity.
        main.onBackPressed();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void mapClientBlanksEveryRequestWithoutMap() {
        MapBlockingWebViewClient client = new MapBlockingWebViewClient();

        // A null return lets the WebView load the request itself; a non-null response replaces it,
        // here with one that has no body.
        assertNull(client.shouldInterceptRequest(null, request("https://maps.example.test/maps?q=1,2")));
        WebResourceResponse blank = client.shouldInterceptRequest(null, request("https://ads.example.test/track.js"));
        assertNotNull(blank);
        assertNull(blank.getData());
    }

    @Test
    public void connectedPageShowsServerClockAndSpeeds() throws Exception {
        AppHost.backend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        vpnState("NOPROCESS", EpiphanConStatus.LEVEL_NOTCONNECTED);
        Udoua server = new Udoua();
        server.setPointIp("127.0.0.2");
        server.setPointGeo("de");
        // The static selectedPoint is set before CONNECTED is reported, so the page shows this
        // server's address and the country for its geo code instead of doing a lookup.
        HomePresenter.selectedPoint = server;
        vpnState("CONNECTED", EpiphanConStatus.LEVEL_CONNECTED);
        try {
            LocationFragment page = openPage(main);
            vpnBytes(1000, 500);
            vpnBytes(5000, 900);
            // The return value is ignored; the assertion below checks the same text.
            AppHost.runUntil(() -> page.binding.countdownText.getText().toString().equals("00h 00m 03s"), 10000);

            assertEquals("127.0.0.2", page.binding.ipText.getText().toString());
            assertEquals("Germany", page.binding.countryText.getText().toString());
            assertEquals("00h 00m 03s", page.binding.countdownText.getText().toString());
            // Between the two byte reports 4000 bytes come in and 400 go out, so the expected
            // download figure is ten times the upload one.
            assertEquals("\u219316.0 kbit/s", page.binding.downloadSpeed.getText().toString());
            assertEquals("\u21911.6 kbit/s", page.binding.uploadSpeed.getText().toString());
            // 3,723,000 ms is 3723 s, that is 1 h 2 min 3 s. 360,059,000 ms is 100 h and 59 s, so
            // hours neither wrap at 24 nor stop at two digits.
            assertEquals("01h 02m 03s", LocationFragment.formatDuration(page, 3_723_000L));
            assertEquals("100h 00m 59s", LocationFragment.formatDuration(page, 360_059_000L));

            vpnState("NOPROCESS", EpiphanConStatus.LEVEL_NOTCONNECTED);
            // The condition never holds, so this just lets the looper run for 400 ms of wall time
            // before the clock is checked for its reset.
            AppHost.runUntil(() -> false, 400);
            assertEquals("00h 00m 00s", page.binding.countdownText.getText().toString());
        } finally {
            // Reporting not-connected again and destroying the activity even when an assertion
            // fails keeps a connected state from reaching the next test.
            vpnState("NOPROCESS", EpiphanConStatus.LEVEL_NOTCONNECTED);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void secondRefreshInsideCooldownShowsCountdown() throws Exception {
        AppHost.backend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocationFragment page = openPage(controller.get());

        page.binding.refreshButton.performClick();
        // The loading dialog is shown through the looper, so it is not visible until the looper
        // has run a little.
        AppHost.runUntil(() -> false, 200);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(AppHost.runUntil(() -> !loading.isShowing(), 10000));

        page.binding.refreshButton.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        // A second tap inside the cooldown opens a different dialog, the countdown, instead of
        // starting another refresh.
        assertTrue(countdown != loading && countdown.isShowing());
        AppHost.runUntil(() -> false, 1200);
        assertTrue(AppHost.texts(countdown.getWindow().getDecorView()).get(0).startsWith("Next refresh time:"));

        // The countdown closes by itself; runUntil advances the looper faster than the wall clock,
        // so this ends well within the 90 s limit.
        assertTrue(AppHost.runUntil(() -> !countdown.isShowing(), 90000));
        page.lastTime -= 61_000L; // the looper clock passed 60 s, the wall clock the tap reads did not
        page.binding.refreshButton.performClick();
        AppHost.runUntil(() -> false, 200);
        // Once lastTime is more than 60 s back, the tap refreshes again and opens a new dialog
        // instead of the countdown.
        assertTrue(ShadowDialog.getLatestDialog() != countdown && ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    /**
     * Only the URL varies; every other answer is fixed as a plain GET for a subframe resource with
     * no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
