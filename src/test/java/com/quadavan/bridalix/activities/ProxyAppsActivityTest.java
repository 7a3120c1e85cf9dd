/*
 * Tests the picker that chooses which apps go through the VPN. Setup installs four packages in the
 * shadow package manager, three that request INTERNET and one that does not, and empties the
 * config store's app list so the screen scans installed apps itself. open() then waits for exactly
 * three rows, so only packages requesting INTERNET are listed. Saved choices are read from the
 * app_spf preferences: choose_total for all apps and selects_apps for a set of package names.
 * marks() reads each displayed entry's state, which the tests expect as 1 for chosen and 0
 * otherwise.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.pojo.DataPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsActivityTest {

    @Before
    public void installApps() throws Exception {
        AppHost.freshProcess();
        install("com.example.chat", "Chat", true);
        install("com.example.mail", "Mail", true);
        install("com.example.maps", "Maps", true);
        install("com.example.offline", "Offline", false);
        App.instance.configStore.dataList = new ArrayList<DataPojo>();  // no splash scan: the screen scans itself
    }

    /**
     * The row shows the label set as nonLocalizedLabel. A package installed with internet=false
     * gets an empty permission array, as com.example.offline does.
     */
    static void install(String pkg, String label, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = internet ? new String[]{"android.permission.INTERNET"} : new String[0];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_spf", Context.MODE_PRIVATE);
    }

    static ProxyAppsActivity open() throws InterruptedException {
        return open(new Intent());
    }

    static ProxyAppsActivity open(Intent intent) throws InterruptedException {
        ProxyAppsActivity act = Robolectric.buildActivity(ProxyAppsActivity.class, intent).setup().get();
        // Exactly three rows must appear within 10 s; the Offline package is never listed.
        assertTrue(AppHost.runUntil(() -> act.binding.appList.getChildCount() == 3, 10000));
        return act;
    }

    static List<String> rows(ProxyAppsActivity act) throws InterruptedException {
        // A condition that never holds runs 400 ms of looper time, so the list redraws after a
        // click or search before its texts are read.
        AppHost.runUntil(() -> false, 400);
        return AppHost.texts(act.binding.appList);
    }

    static void tap(ProxyAppsActivity act, String name) throws InterruptedException {
        // If the name is not shown, indexOf gives -1 and getChildAt(-1) returns null, so the click
        // cannot reach that row.
        int pos = rows(act).indexOf(name);
        ListView list = act.binding.appList;
        list.performItemClick(list.getChildAt(pos), pos, pos);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog exists or the latest one is dismissed, so a
        // failed contains check prints that text.
        return d != null && d.isShowing() ? AppHost.texts(d.getWindow().getDecorView()).toString() : "";
    }

    @Test
    public void selectTwoAppsAndBackSavesThemAndReturnsSelectApps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(2131296612).performClick();  // drawer row "Apps using VPN"
        ProxyAppsActivity act = open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(Arrays.asList("Chat", "Mail", "Maps"), rows(act));
        act.binding.toggleButton.performClick();  // select all was on: now nothing is chosen
        tap(act, "Chat");
        tap(act, "Maps");
        // With two apps chosen, back saves the choice and finishes with RESULT_OK.
        act.binding.backButton.performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("select_apps", shadowOf(act).getResultIntent().getStringExtra("back_from"));
        // The read defaults to true, so only a stored false passes.
        assertFalse(prefs().getBoolean("choose_total", true));
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.example.maps")), prefs().getStringSet("selects_apps", null));
    }
    /**
     * Reads the marks in displayedPojos order, which matches the row order Chat, Mail, Maps.
     */
    static List<Integer> marks(ProxyAppsActivity act) {
        List<Integer> out = new ArrayList<>();
        for (DataPojo p : act.displayedPojos) {
            out.add(p.getPojoState());
        }
        return out;
    }

    @Test
    public void selectAllTogglesEveryMarkAndItsIcon() throws Exception {
        // Saving only com.example.mail with choose_total false restores the marks [0, 1, 0].
        prefs().edit().putBoolean("choose_total", false).putStringSet("selects_apps", new HashSet<>(Arrays.asList("com.example.mail"))).commit();
        ProxyAppsActivity act = open();
        assertEquals(Arrays.asList(0, 1, 0), marks(act));
        // The toggle's drawable state is kept so the icon can be compared after each click.
        Object offIcon = act.binding.toggleButton.getBackground().getConstantState();

        // The first click, with only one app chosen, marks all three, and the icon changes.
        act.binding.toggleButton.performClick();
        rows(act);
        assertEquals(Arrays.asList(1, 1, 1), marks(act));
        Object onIcon = act.binding.toggleButton.getBackground().getConstantState();
        assertFalse(onIcon.equals(offIcon));

        // The second click clears all three and brings back the first icon.
        act.binding.toggleButton.performClick();
        rows(act);
        assertEquals(Arrays.asList(0, 0, 0), marks(act));
        assertEquals(offIcon, act.binding.toggleButton.getBackground().getConstantState());

        tap(act, "Chat");  // a row tap toggles only that app
        assertEquals(Arrays.asList(1, 0, 0), marks(act));
    }

    @Test
    public void searchFiltersByPartOfTheNameAndClearingShowsAllAgain() throws Exception {
        prefs().edit().putBoolean("choose_total", false).commit();
        ProxyAppsActivity act = open();
        // MA matches Mail and Maps but not Chat, so filtering ignores case and matches any part of
        // the name.
        act.binding.searchInput.setText("MA");
        assertEquals(Arrays.asList("Mail", "Maps"), rows(act));
        tap(act, "Maps");
        // Clearing the search shows all rows again, and the choice made while filtered is kept:
        // only Maps is marked.
        act.binding.searchInput.setText("");
        assertEquals(Arrays.asList("Chat", "Mail", "Maps"), rows(act));
        assertEquals(Arrays.asList(0, 0, 1), marks(act));
    }

    @Test
    public void backWithNothingChosenAsksForOneAppAndStays() throws Exception {
        prefs().edit().putBoolean("choose_total", false).commit();
        ProxyAppsActivity act = open();
        // With nothing chosen, back has to show a dialog, keep the screen open and store no
        // selects_apps key.
        act.binding.backButton.performClick();
        AppHost.runUntil(() -> false, 400);
        assertFalse(act.isFinishing());
        assertTrue(dialogText(), dialogText().contains("Please choose at least one app."));
        assertFalse(prefs().contains("selects_apps"));
    }

    @Test
    public void scannedListReachesTheScreenOnlyOnTheMainThread() throws Exception {
        // Only create() runs, so the scan on workerThread starts but nothing it posts to the main
        // thread has run yet.
        ActivityController<ProxyAppsActivity> screen = Robolectric.buildActivity(ProxyAppsActivity.class).create();
        ProxyAppsActivity act = screen.get();
        // Joining for up to 10 s waits for the scan to fill the store's list while the screen's
        // list stays empty.
        act.workerThread.join(10000);  // the scan is done, the main looper has not run since
        assertEquals(3, App.instance.configStore.dataList.size());
        assertEquals(0, act.displayedPojos.size());
        // Moving through the lifecycle runs the main looper, which delivers the scanned list to
        // the rows.
        screen.start().resume().visible();
        assertEquals(Arrays.asList("Chat", "Mail", "Maps"), rows(act));
    }
}
