/*
 * Robolectric tests run WelcomeActivity against the loopback BackendServer and check where it ends
 * up: MainActivity opened and the config store filled, or a Retry, Update or Close dialog shown.
 * Before start(), a test changes what the backend serves, either by putting values into
 * remoteConfigOverrides or by stopping the server. It then polls with AppHost.runUntil, which
 * returns whether its condition became true within the given milliseconds. setUp clears the
 * overrides, AppHost.activities and the "app_spf" preferences, so no test sees state left by
 * another.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // AppHost.freshProcess() runs before the backend is fetched, and the backend comes from
        // AppHost, so each test reads the server AppHost provides for it.
        AppHost.freshProcess();
        backend = AppHost.backend();
        // Overrides are cleared here and again in tearDown, so values one test puts into the map
        // never reach the next test through this object.
        backend.remoteConfigOverrides.clear();
        AppHost.activities.clear();
        // commit() writes synchronously, so the preferences are empty before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_spf", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        backend.remoteConfigOverrides.clear();
        AppHost.activities.clear();
    }

    /**
     * setup() takes the activity through create, start and resume. Adding it to AppHost.activities
     * lets AppHost.last and the count in the pause test see it.
     */
    private WelcomeActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.activities.add(welcome);
        return welcome;
    }

    /**
     * runUntil's result is ignored here. On a 15000 ms timeout, the assertions below fail instead,
     * and the caller never gets a null or hidden dialog.
     */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void startFillsTheStoreAndOpensHome() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.versionName = "2.1";
        notes.requestedPermissions = new String[]{"android.permission.INTERNET"};
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        App.instance.configStore.countryCode = null;
        int reports = backend.reports.size();

        start();

        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null && App.instance.configStore.countryCode != null, 30000));
        assertTrue(AppHost.last(WelcomeActivity.class).isFinishing());
        assertEquals(Arrays.asList("us", "de"), Arrays.asList(App.instance.configStore.groupedList.get(0).getUdouaName(),
                App.instance.configStore.groupedList.get(1).getUdouaName()));
        assertNotNull(App.instance.configStore.placeMap.get(1));
        assertEquals(5000, App.instance.configStore.settings.getConNum());
        assertEquals("us", App.instance.configStore.countryCode);
        assertEquals("127.0.0.1", App.instance.configStore.ipAddress);
        assertEquals("39.03,-77.5", App.instance.configStore.location);
        assertTrue(AppHost.runUntil(() -> App.instance.configStore.packageNames.contains("org.example.notes"), 5000));
        assertEquals("Notes", App.instance.configStore.dataList.get(0).getPojoName());
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannel("com.bridalix"));
        assertTrue("ad reports uploaded", AppHost.runUntil(() -> backend.reports.size() > reports, 5000));
    }

    @Test
    public void adThatNeverLoadsIsGivenUpAfterItsRetriesAndHomeOpens() throws Exception {
        // One ad entry is served, for place 1 with loadTimes 2. After the retries, home must open
        // before AD_WAIT_MS has passed since start, with state 3 and retryCount 0.
        backend.remoteConfigOverrides.put("data_ad_string",
                "{\"objArray\":[{\"place\":1,\"type\":2,\"platform\":\"admob\",\"loadId\":\"\",\"loadTimes\":2}]}");
        long started = SystemClock.uptimeMillis();
        WelcomeActivity welcome = start();

        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 30000));
        assertTrue(SystemClock.uptimeMillis() - started < WelcomeActivity.AD_WAIT_MS);
        assertEquals(3, welcome.state);
        assertEquals(0, welcome.retryCount);
    }

    @Test
    public void backendDownShowsRetryAndRetrySucceedsOnceUp() throws Exception {
        // With the server stopped, the startup requests fail. The finally block restarts it on
        // DEFAULT_PORT even if an assertion throws, so later tests find it up.
        backend.stop();
        Dialog dialog;
        try {
            start();
            dialog = dialogShowing("Retry");
            // The dialog's texts are read in view order: the error message, then "Retry", then
            // "Exit".
            assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.error_occurred), "Retry", "Exit"),
                    AppHost.texts(dialog.getWindow().getDecorView()));
            assertNull(AppHost.last(MainActivity.class));
        } finally {
            backend.start(BackendServer.DEFAULT_PORT);
        }
        // Retry is clicked only after the backend is back. The dialog must close and the second
        // attempt must reach MainActivity.
        AppHost.click(dialog, "Retry");
        assertFalse(dialog.isShowing());
        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 30000));
    }

    @Test
    public void adLoadedWhileAwayIsLeftUnshownAndHomeOpensOnResume() throws Exception {
        backend.stop();
        ActivityController<WelcomeActivity> controller;
        Dialog dialog;
        try {
            controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            AppHost.activities.add(controller.get());
            dialog = dialogShowing("Retry");
        } finally {
            backend.start(BackendServer.DEFAULT_PORT);
        }
        WelcomeActivity welcome = controller.get();
        AppHost.click(dialog, "Retry");
        // The activity is paused right after Retry, so the loading finishes while it is in the
        // background. The test waits for state 2 and checks that no MainActivity opens within 2000
        // ms.
        controller.pause();
        assertTrue(AppHost.runUntil(() -> welcome.state == 2, 30000));
        assertFalse(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 2000));

        // Resuming is what opens home here, and the waiting activity then finishes.
        controller.resume();

        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 5000));
        assertTrue(welcome.isFinishing());
        // This condition is never true, so the call just lets 1000 ms of queued work run. That
        // gives a second MainActivity the chance to appear before the count below.
        AppHost.runUntil(() -> false, 1000);
        assertEquals(1, AppHost.activities.stream().filter(a -> a instanceof MainActivity).count());
        // adImpressionTime stays 0, so no impression was recorded for the ad loaded while paused.
        assertEquals("left unshown", 0, welcome.adImpressionTime);
    }

    @Test
    public void exitOfRetryDialogClosesTheApp() throws Exception {
        // An empty udouaList makes startup stop with the data_not_ready message as the dialog's
        // first text.
        backend.remoteConfigOverrides.put("data_country_string", "{\"udouaList\":[]}");
        WelcomeActivity welcome = start();
        Dialog dialog = dialogShowing("Retry");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.data_not_ready), AppHost.texts(dialog.getWindow().getDecorView()).get(0));

        AppHost.click(dialog, "Exit");

        // Exit finishes WelcomeActivity, and MainActivity must not appear within 3000 ms.
        assertTrue(welcome.isFinishing());
        assertFalse(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 3000));
    }

    @Test
    public void unusableNetSettingsShowTheRetryDialog() throws Exception {
        // A net setting that does not parse also ends in the Retry dialog rather than home.
        backend.remoteConfigOverrides.put("data_net_string", "not json");
        start();
        dialogShowing("Retry");
        assertFalse(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 3000));
    }

    @Test
    public void forcedUpdateShowsUpdateExitAndDoesNotGoOn() throws Exception {
        // With "1,0", the dialog offers Update and Exit. Update starts an ACTION_VIEW market
        // intent for the app's package and leaves the dialog up, so only Exit or destroying the
        // activity closes it.
        backend.remoteConfigOverrides.put("data_update_string", "1,0");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        AppHost.activities.add(welcome);
        Dialog dialog = dialogShowing("Update");
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.update_tips), "Update", "Exit"),
                AppHost.texts(dialog.getWindow().getDecorView()));

        AppHost.click(dialog, "Update");
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quadavan.bridalix", store.getDataString());
        assertTrue(dialog.isShowing());

        AppHost.click(dialog, "Exit");
        assertTrue(welcome.isFinishing());
        assertFalse(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 3000));
        // Going through pause, stop and destroy must also close the dialog, which was still
        // showing after Update.
        controller.pause().stop().destroy();
        assertFalse("closed with its screen", dialog.isShowing());
    }

    @Test
    public void emptyOptionalFlagOpensHome() throws Exception {
        // An empty second field in the update string must not block startup.
        backend.remoteConfigOverrides.put("data_update_string", "0,");
        start();
        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 30000));
    }

    @Test
    public void closeOfOptionalUpdateOpensHomeAndIsNotAskedAgain() throws Exception {
        // With "0,1", the dialog's second and third texts (subList(1, 3)) are "Update" and
        // "Close". Close finishes the activity and opens home.
        backend.remoteConfigOverrides.put("data_update_string", "0,1");
        WelcomeActivity welcome = start();
        Dialog dialog = dialogShowing("Close");
        assertEquals(Arrays.asList("Update", "Close"), AppHost.texts(dialog.getWindow().getDecorView()).subList(1, 3));

        AppHost.click(dialog, "Close");

        assertFalse(dialog.isShowing());
        assertTrue(welcome.isFinishing());
        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 5000));

        // Preferences are not cleared between the two starts, so the second start sees whatever
        // the first one stored. Only the activity list is emptied before it.
        AppHost.activities.clear();
        start();
        assertTrue(AppHost.runUntil(() -> AppHost.last(MainActivity.class) != null, 30000));
        // The latest dialog is not showing after the second start reaches home, so no update
        // dialog stayed up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
