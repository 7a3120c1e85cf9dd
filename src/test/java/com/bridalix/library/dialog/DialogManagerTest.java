/*
 * Robolectric tests for the dialogs DialogManager builds: select, info, failed, plain, refresh
 * timer, update and loading. Each test builds a dialog on a bare Activity, shows it, reads its
 * visible texts top to bottom with AppHost.texts, and presses buttons by label with AppHost.click.
 * The main looper is advanced with idle so that dismiss listeners and timers posted to it run. The
 * order in which callbacks fire is checked through the ran list.
 */
package com.bridalix.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bridalix.library.spinkit.FadingCircle;
import com.quadavan.bridalix.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so ran starts empty in each one and holds
     * callbacks in the order they fired.
     */
    private final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> texts(MyDialog dialog) {
        return AppHost.texts(dialog.dialog.getWindow().getDecorView());
    }

    private static void idle(long ms) {
        // idleFor advances the paused main looper's clock by ms and runs every task due by then;
        // idle(0) runs only the tasks already due, such as a posted dismiss callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void selectDialogShowsTwoButtonsAndEachRunsItsActionThenCloses() {
        MyDialog select = DialogManager.showSelectDialog(activity, "Leave now?", null, null, "Stay", "Leave", true,
                d -> ran.add("dismissed"), v -> ran.add("stay"), v -> ran.add("leave"));
        select.showDialog();
        Dialog shown = select.dialog;
        assertTrue(shown.isShowing());
        assertEquals(Arrays.asList("Leave now?", "Stay", "Leave"), texts(select));

        AppHost.click(shown, "Leave");
        // The dismiss listener runs from the looper, so "dismissed" is recorded only after this
        // and after the click's own "leave".
        idle(0);

        assertFalse(shown.isShowing());
        assertFalse(select.isShowing());
        assertEquals(Arrays.asList("leave", "dismissed"), ran);

        MyDialog other = DialogManager.showSelectDialog(activity, "Leave now?", null, null, "Stay", "Leave", true,
                null, v -> ran.add("stay"), null);
        other.showDialog();
        shown = other.dialog;
        AppHost.click(shown, "Stay");
        assertFalse(shown.isShowing());
        // Index 2 because the first dialog already recorded two entries.
        assertEquals("stay", ran.get(2));
    }

    @Test
    public void selectDialogWithUpdateFlagStaysOpenAfterAClick() {
        MyDialog select = DialogManager.showSelectDialog(activity, "Update?", null, null, "Update", "Close", false,
                null, v -> ran.add("update"), null);
        // With the update flag set, a click runs its action but leaves the dialog open.
        select.setUpdateFlag(true);
        select.showDialog();

        AppHost.click(select.dialog, "Update");

        assertEquals(Collections.singletonList("update"), ran);
        assertTrue(select.isShowing());
        select.dialog.onBackPressed();
        // Back press is ignored here, unlike the dialogs built with true in the earlier calls.
        assertTrue("not cancelable", select.isShowing());
    }

    @Test
    public void infoDialogShowsOneButtonThatRunsItsActionAndCloses() {
        // The one-argument form gets a default "OK" button.
        MyDialog info = DialogManager.showInfoDialog(activity, "Choose at least one app");
        info.showDialog();
        Dialog shown = info.dialog;
        assertEquals(Arrays.asList("Choose at least one app", "OK"), texts(info));
        AppHost.click(shown, "OK");
        assertFalse(shown.isShowing());

        MyDialog withAction = DialogManager.showInfoDialog(activity, "Saved", "Got it", null, true,
                v -> ran.add("clicked"), d -> ran.add("dismissed"));
        withAction.showDialog();
        shown = withAction.dialog;
        assertEquals(Arrays.asList("Saved", "Got it"), texts(withAction));
        AppHost.click(shown, "Got it");
        idle(0);
        assertFalse(shown.isShowing());
        assertEquals(Arrays.asList("clicked", "dismissed"), ran);
    }

    @Test
    public void failedDialogShowsTheTipsAndItsCloseButtonOnlyAfterThreeSeconds() {
        FailedDialog failed = DialogManager.getFailedDialog(activity);
        failed.showDialog();
        List<String> texts = texts(failed);
        // The tips are read from the end of the list, so any texts above them do not affect these
        // checks.
        assertEquals("1.Check your Internet connectin is working.", texts.get(texts.size() - 3));
        assertEquals("2.Try a different vpn server.", texts.get(texts.size() - 2));
        assertEquals("3.Switch to a different vpn protocol.", texts.get(texts.size() - 1));
        View close = AppHost.find(failed.dialog.getWindow().getDecorView(), "Close");
        // find skips views that are not visible, so a null here means the Close button exists
        // hidden or not at all.
        assertNull(close);
        failed.dialog.onBackPressed();
        assertTrue("not cancelable", failed.isShowing());

        // After 3000 ms of looper time the Close button must be visible.
        idle(3000);
        AppHost.click(failed.dialog, "Close");
        assertFalse(failed.isShowing());

        // The same FailedDialog instance can be shown again after it was closed.
        failed.showDialog();
        assertTrue("shown again", failed.isShowing());
    }

    @Test
    public void dialogWithoutButtonsTellsItsDismissListener() {
        // Zero and the nulls give a dialog with no buttons; cancel() still reaches the dismiss
        // listener once the looper runs.
        MyDialog plain = DialogManager.getDialog(activity, "Wait", 0, null, null, null, null, true, d -> ran.add("dismissed"), null, null);
        plain.showDialog();
        plain.dialog.cancel();
        idle(100);
        assertEquals(Collections.singletonList("dismissed"), ran);
    }

    @Test
    public void refreshTimerDialogCountsDownWithoutButtonsAndClosesAtTheEnd() {
        RefreshTimerDialog timer = DialogManager.getRefreshTimerDialog(activity);
        // 45 seconds: after 100 ms the text already reads 44, and after two more seconds it reads
        // 42, so it ticks once a second from the first tick.
        timer.setDialogMessage(45);
        timer.showDialog();
        idle(100);
        assertEquals(Collections.singletonList("Next refresh time:44s"), texts(timer));
        idle(2000);
        assertEquals(Collections.singletonList("Next refresh time:42s"), texts(timer));

        // Setting the remaining time to 1 closes the dialog at once.
        timer.setDialogMessage(1);
        assertFalse(timer.isShowing());
    }

    @Test
    public void updateViewShowsOnlyWhenAnUpdateIsDueAndItsButtonsAct() throws Exception {
        // The installed versionName, used to tell when no update is due.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // These two cases return null and show nothing; the dialog is built only for the inputs in
        // the cases below.
        assertNull(DialogManager.showUpdateView(activity, "0,0", null, v -> ran.add("cancel")));
        assertNull(DialogManager.showUpdateView(activity, "0,1", version, v -> ran.add("cancel")));

        UpdateView optional = DialogManager.showUpdateView(activity, "0,1", "0.9", v -> ran.add("cancel"));
        optional.showDialog();
        Dialog shown = optional.dialog;
        assertEquals(Arrays.asList("A new version is available. Update now?", "Cancel", "Update"), texts(optional));
        AppHost.click(shown, "Cancel");
        assertFalse(shown.isShowing());
        assertEquals(Collections.singletonList("cancel"), ran);
        // Cancel saves the installed versionName under "saved_versioncode" in the "app_shared"
        // preferences.
        assertEquals(version, activity.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getString("saved_versioncode", null));

        UpdateView forced = DialogManager.showUpdateView(activity, "1,0", null, v -> ran.add("exit"));
        forced.showDialog();
        assertEquals(Arrays.asList("A new version is available. Update now?", "Exit", "Update"), texts(forced));
        AppHost.click(forced.dialog, "Update");
        // Update starts an ACTION_VIEW intent for the market page of this package; the forced
        // dialog stays open after it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(forced.isShowing());
        AppHost.click(forced.dialog, "Exit");
        assertFalse(forced.isShowing());
        // The optional and forced dialogs record into the same ran list, so it holds both actions
        // in order.
        assertEquals(Arrays.asList("cancel", "exit"), ran);
    }

    @Test
    public void loadingDialogShowsASpinnerWithoutButtonsUntilDestroyed() {
        LoadingDialog loading = DialogManager.getLoadingDialog(activity);
        loading.showDialog();
        assertTrue(loading.isShowing());
        assertEquals(Collections.emptyList(), texts(loading));
        // The spinner is the only content; no view in the loading dialog shows text.
        ProgressBar spinner = findSpinner(loading.dialog.getWindow().getDecorView());
        assertNotNull(spinner);
        assertTrue(spinner.getIndeterminateDrawable() instanceof FadingCircle);
        // Back press does not close it; only destroyDialog does.
        loading.dialog.onBackPressed();
        assertTrue("not cancelable", loading.isShowing());

        loading.destroyDialog();
        assertFalse(loading.isShowing());
    }

    /**
     * Depth-first in child order; returns the first ProgressBar found, or null if there is none.
     */
    private static ProgressBar findSpinner(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar found = findSpinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
