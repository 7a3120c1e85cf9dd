/*
 * Tests the screens reached from the navigation drawer: about (Activity3), FAQ (Activity6),
 * settings (Activity5) and feedback (Activity4). Analytics events are checked by scanning
 * Robolectric's captured log under the FirebaseAnalytics tag. Dialog messages are read from the
 * first text of the latest dialog, and notifications are counted through the shadow
 * NotificationManager. The settings tests hand the VPN service's binder to the shadow application
 * before opening Activity5, so that its bindService call gets that service. Each test starts from
 * AppHost's fresh process.
 */
package com.quadavan.bridalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.quadavan.bridalix.AppHost;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import app.home.HomePresenter;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /**
     * Matches "name=<event>," with the trailing comma, so an event whose name merely starts with
     * the given one does not count. It returns the first matching message, or null when no such
     * event was logged; callers test it for null or search it for parameters such as Description=.
     */
    private static String logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains("name=" + event + ",")) {
                return item.msg;
            }
        }
        return null;
    }

    /**
     * Takes only the first text of the latest dialog; it throws if no dialog was shown at all.
     */
    private static String dialogText() {
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    /** The host's part of bindService: the service, created if need be, answers with its binder. */
    private void hostBinds(EpiphanVPNService service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, EpiphanVPNService.class), service.onBind(new Intent(EpiphanVPNService.START_SERVICE)));
    }

    /**
     * Counts the notifications currently posted, so removing one shows as a drop by one.
     */
    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void aboutScreenShowsInfoAndCloses() {
        Activity3 about = Robolectric.buildActivity(Activity3.class).setup().get();
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).contains(app.getString(R.string.about_text)));
        assertTrue(logged("page_ActivityAbout") != null);
        about.findViewById(R.id.iv_close_about).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void faqScreenShowsAnswersAndCloses() {
        Activity6 faq = Robolectric.buildActivity(Activity6.class).setup().get();
        assertTrue(AppHost.texts(faq.getWindow().getDecorView()).contains(app.getString(R.string.faq_text)));
        assertTrue(logged("page_ActivityFaq") != null);
        faq.findViewById(R.id.iv_close_faq).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void settingsSwitchShowsAndSavesTheNotificationChoice() {
        // With the key removed, the switch has to start checked, which shows the default with no
        // saved choice.
        app.getSharedPreferences("app_spf", Context.MODE_PRIVATE).edit().remove("allow_notifi").commit();
        // The bound service has to exist before Activity5 is set up.
        hostBinds(Robolectric.buildService(EpiphanVPNService.class).create().get());
        Activity5 settings = Robolectric.buildActivity(Activity5.class).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.sb_switch_notification);
        assertTrue(toggle.isChecked());
        assertTrue(logged("page_ActivitySet") != null);
        toggle.performClick();
        // The read defaults to true, so only a stored false passes.
        assertFalse(app.getSharedPreferences("app_spf", Context.MODE_PRIVATE).getBoolean("allow_notifi", true));
        settings.findViewById(R.id.iv_close_set).performClick();
        assertTrue(settings.isFinishing());
        // A second instance must read the saved false and show the switch unchecked.
        Activity5 again = Robolectric.buildActivity(Activity5.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.sb_switch_notification)).isChecked());
    }

    @Test
    public void settingsSwitchWhileConnectedRemovesAndShowsTheNotification() throws Exception {
        app.getSharedPreferences("app_spf", Context.MODE_PRIVATE).edit().putBoolean("allow_notifi", true).commit();
        MainActivity main = AppHost.splashToHome();
        // A null prepare result means the VPN permission is already granted, so the click connects
        // without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        HomePresenter.selectedPoint = AppHost.point("127.0.0.2");
        main.fragmentOne.binding.selectLayout.performClick();
        // The test treats MainActivity.sessionCounter reaching 2 as the connected state, and waits
        // up to 10 s for it.
        assertTrue(AppHost.runUntil(() -> MainActivity.sessionCounter == 2, 10000));
        // The service started last in AppHost.services is the one carrying the tunnel and its
        // notification.
        EpiphanVPNService service = (EpiphanVPNService) AppHost.services.get(AppHost.services.size() - 1);
        assertEquals(1, notifications());

        hostBinds(service);
        Activity5 settings = Robolectric.buildActivity(Activity5.class).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.sb_switch_notification);
        // Switching off removes the notification at once, and switching back on posts it again,
        // with no looper time run between the checks.
        toggle.performClick();
        assertEquals(0, notifications());
        toggle.performClick();
        assertEquals(1, notifications());
    }

    @Test
    public void feedbackWithBothFieldsIsSentAsAnEvent() {
        Activity4 feedback = Robolectric.buildActivity(Activity4.class).setup().get();
        assertTrue(logged("page_SuggestActivity") != null);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("slow in Berlin");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("a@b.c");
        // With both fields filled, one user_feedback event carries both values and a success
        // dialog is shown.
        feedback.findViewById(R.id.btn_feedback_sure).performClick();
        assertTrue(logged("user_feedback").contains("Description=slow in Berlin"));
        assertTrue(logged("user_feedback").contains("Contact=a@b.c"));
        assertEquals("Email Sent Successfully", dialogText());
        feedback.findViewById(R.id.iv_close_feedback).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNamesTheMissingField() {
        Activity4 feedback = Robolectric.buildActivity(Activity4.class).setup().get();
        // Both fields are empty, so the problem description is reported as missing first; once it
        // is filled, the contact field is reported. No event is logged while either is missing.
        feedback.findViewById(R.id.btn_feedback_sure).performClick();
        assertEquals("There is no problem description.", dialogText());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("slow in Berlin");
        feedback.findViewById(R.id.btn_feedback_sure).performClick();
        assertEquals("There is no contact information.", dialogText());
        assertNull(logged("user_feedback"));
    }
}
