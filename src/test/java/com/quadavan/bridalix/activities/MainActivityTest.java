/*
 * Tests the home activity: the Intents started by the drawer header's rows, back handling across
 * the two pages and the exit dialog, rebuilding after recreation, the back interstitial on a later
 * start, and the results that come back from the server list, the app picker and the VPN consent
 * screen. start() sets the activity up against AppHost's backend and waits for the first page's
 * binding. connect() grants VPN permission, selects a loopback server and waits until
 * MainActivity.sessionCounter is 2. Each test begins from AppHost's fresh process, so no tunnel is
 * left running.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Udoua;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import app.home.HomePresenter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the lifecycle through resume, but the first page's binding appears later, hence
     * the wait of up to 5 s. The wait's result is ignored, so a timeout only shows up later as a
     * null binding.
     */
    private static ActivityController<MainActivity> start() throws Exception {
        AppHost.backend();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.runUntil(() -> c.get().fragmentOne.binding != null, 5000);
        return c;
    }

    /**
     * The rows live in header view 0 of navView. The result is the next Intent passed to
     * startActivity, or null if the click started nothing, which then fails in the caller on
     * getComponent().
     */
    private static Intent clickRow(MainActivity main, int row) {
        main.binding.navView.getHeaderView(0).findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A fresh process: no tunnel left running by another test. */
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    private static void connect(MainActivity main, String ip) throws Exception {
        // A null prepare result skips the consent screen, and setting selectedPoint before the
        // click decides which server the connect uses.
        ShadowVpnService.setPrepareResult(null);
        HomePresenter.selectedPoint = AppHost.point(ip);
        main.fragmentOne.binding.selectLayout.performClick();
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2, 10000));
    }

    /**
     * Uses the same "name=<event>," match as the drawer tests, with the trailing comma, but only
     * reports whether the event was found.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains("name=" + event + ",")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsRowOpensSettings() throws Exception {
        assertEquals(Activity5.class.getName(), clickRow(start().get(), R.id.menu_row_1).getComponent().getClassName());
    }

    @Test
    public void faqRowOpensFaq() throws Exception {
        assertEquals(Activity6.class.getName(), clickRow(start().get(), R.id.menu_row_2).getComponent().getClassName());
    }

    @Test
    public void rateRowOpensStorePage() throws Exception {
        MainActivity main = start().get();
        Intent intent = clickRow(main, R.id.menu_row_3);
        // Without activity checking, the first Intent tried is started as is: a view of the market
        // URI, pinned to the store app's package.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void rateRowWithoutStoreAppOpensWebPage() throws Exception {
        MainActivity main = start().get();
        String web = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // Only the web URL resolves, to the registered browser. With checkActivities(true),
        // starting the store Intent fails because nothing handles it, so the click has to fall
        // back to the web page with no package set.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            Intent intent = clickRow(main, R.id.menu_row_3);
            assertEquals(web, intent.getDataString());
            assertNull(intent.getPackage());
        } finally {
            // Activity checking is switched off again even when an assertion fails.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void proxyAppsRowOpensAppPickerForResult() throws Exception {
        MainActivity main = start().get();
        main.binding.navView.getHeaderView(0).findViewById(R.id.menu_row_4).performClick();
        // The app picker is started for a result, so the started-for-result queue is read instead
        // of the plain one.
        assertEquals(ProxyAppsActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aboutRowOpensActivity3() throws Exception {
        assertEquals(Activity3.class.getName(), clickRow(start().get(), R.id.menu_row_5).getComponent().getClassName());
    }

    @Test
    public void feedbackRowOpensFeedback() throws Exception {
        assertEquals(Activity4.class.getName(), clickRow(start().get(), R.id.menu_row_6).getComponent().getClassName());
    }

    @Test
    public void homeControlSharesTheApp() throws Exception {
        MainActivity main = start().get();
        // This control opens a chooser wrapping a send Intent whose text is share_text formatted
        // with the package name.
        main.fragmentOne.binding.connectAnimation.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_text, main.getPackageName()), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOnLocationPageReturnsToVpnPage() throws Exception {
        MainActivity main = start().get();
        // On page 1, back only returns to page 0 and leaves the activity running.
        main.selectPage(1);
        main.onBackPressed();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void rotatedScreenRebuildsBothPages() throws Exception {
        ActivityController<MainActivity> c = start();
        // recreate() rebuilds the activity as a configuration change does. The second page is only
        // built once it is selected, so each binding is awaited separately.
        c.recreate();
        assertTrue(AppHost.runUntil(() -> c.get().fragmentOne.binding != null, 5000));
        c.get().selectPage(1);
        assertTrue(AppHost.runUntil(() -> c.get().fragmentTwo.binding != null, 5000));
    }

    @Test
    public void backOnVpnPageAsksAndExitFinishes() throws Exception {
        MainActivity main = start().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.text_exit)));
        AppHost.click(dialog, "Cancel");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AppHost.click(ShadowDialog.getLatestDialog(), "Exit");
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterStartShowsTheBackInterstitial() throws Exception {
        ActivityController<MainActivity> c = start();
        // The interstitial has to be loaded first, and the first start must show a page view but
        // no impression. The stop and start cycle then counts as a later start, which has to log
        // ad_impression_0 within 3 s.
        AppHost.runUntil(() -> c.get().openAd.interstitialAd != null, 5000);
        assertTrue(logged("page_view_MainActivity"));
        assertFalse(logged("ad_impression_0"));
        c.pause().stop().start().resume();
        AppHost.runUntil(() -> logged("ad_impression_0"), 3000);
        assertTrue(logged("ad_impression_0"));
    }

    @Test
    public void selectServerResultKeepsServerAndConnects() throws Exception {
        MainActivity main = AppHost.splashToHome();
        ShadowVpnService.setPrepareResult(null);
        Udoua chosen = AppHost.point("127.0.0.5");
        // The status text opens the server list for a result; the result is delivered by hand with
        // back_from=select_server and the chosen server serialised by fastjson.
        main.fragmentOne.binding.statusText.performClick();
        Intent toList = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(toList, Activity.RESULT_OK,
                new Intent().putExtra("back_from", "select_server").putExtra("smart_server", JSON.toJSONString(chosen)));
        assertEquals("127.0.0.5", HomePresenter.selectedPoint.getPointIp());
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2, 10000));
        // After connecting, the home page's texts must include DE for the server that was chosen.
        assertTrue(AppHost.texts(main.fragmentOne.binding.rootView).contains("DE"));
    }

    @Test
    public void selectAppsResultReconnects() throws Exception {
        MainActivity main = AppHost.splashToHome();
        connect(main, "127.0.0.2");
        main.binding.navView.getHeaderView(0).findViewById(R.id.menu_row_4).performClick();
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A select_apps result while connected shows the Enabling settings... dialog and resets
        // sessionCounter to 0. The reconnect then brings it back to 2 within 15 s and closes the
        // dialog.
        shadowOf(main).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("back_from", "select_apps"));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Enabling settings..."));
        assertEquals(0, MainActivity.sessionCounter);
        AppHost.runUntil(() -> MainActivity.sessionCounter == 2, 15000);
        assertEquals(2, MainActivity.sessionCounter);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionResultGoesOnConnecting() throws Exception {
        MainActivity main = AppHost.splashToHome();
        HomePresenter.selectedPoint = AppHost.point("127.0.0.2");
        // A non-null prepare result makes the click start that Intent as the consent screen
        // instead of connecting. It is cleared before RESULT_OK is delivered, so the resumed
        // connect goes through.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        main.fragmentOne.binding.selectLayout.performClick();
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", consent.getAction());
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        AppHost.runUntil(() -> MainActivity.sessionCounter == 2, 10000);
        assertEquals(2, MainActivity.sessionCounter);
    }

    @Test
    public void exitWhileConnectingStillCountsTheConnection() throws Exception {
        MainActivity first = AppHost.splashToHome();
        ShadowVpnService.setPrepareResult(null);
        HomePresenter.selectedPoint = AppHost.point("127.0.0.2");
        first.fragmentOne.binding.selectLayout.performClick();
        // Back and Exit are chosen while the connect is still running.
        first.onBackPressed();
        AppHost.click(ShadowDialog.getLatestDialog(), "Exit");
        assertTrue(first.isFinishing());
        AppHost.runUntil(() -> false, 2000); // the tunnel connects while the app is closed
        // A second splash-to-home in the same process must find the count of 2 left by the
        // connection that finished after the exit.
        AppHost.splashToHome();
        assertEquals(2, MainActivity.sessionCounter);
    }
}
