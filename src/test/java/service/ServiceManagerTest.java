/*
 * Robolectric tests of ServiceManager's report upload against the loopback backend. Each test
 * builds an encoded ad report for a fresh record id and passes it to uploadRecord, or sets up
 * stored state. It then polls until the backend holds the report, or DailyEventStore holds an
 * entry for the id, and requestTags is empty. The outcome is then read from pendingEvents and the
 * stored entries. Every test starts after AppHost.freshProcess().
 */
package service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadavan.bridalix.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.vpn.net.AdHelper;
import backend.BackendServer;
import events.DailyEventStore;
import util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private String adShowReport(String id) {
        return AdHelper.buildEncryptedAdReport(app, AdHelper.getAdConfig(app, 3), 2, id);
    }

    /**
     * Stored entries begin with the id and "@". The "@" keeps id "ab" from matching an entry
     * "abc@…".
     */
    private boolean stored(String id) {
        return DailyEventStore.loadEvents(app).stream().anyMatch(entry -> entry.startsWith(id + "@"));
    }

    @Test
    public void reportIsUploadedAndDelivered() throws Exception {
        BackendServer backend = AppHost.backend();
        ServiceManager manager = new ServiceManager(app);
        String id = DeviceInfo.createRecordId();
        String report = adShowReport(id);

        manager.uploadRecord(id, report);

        // Waiting until requestTags is also empty lets the reply handling finish before
        // pendingEvents and the store are checked.
        assertTrue(AppHost.runUntil(() -> backend.reports.contains(report) && manager.requestTags.isEmpty(), 10000));
        assertTrue(new String(Base64.getDecoder().decode(report), StandardCharsets.UTF_8).startsWith("v0176|" + id + "|0|"));
        assertFalse(manager.pendingEvents.containsKey(id));
        assertFalse(stored(id));
    }

    @Test
    public void rejectedReplyKeepsReportForRetry() throws Exception {
        BackendServer backend = AppHost.backend();
        ServiceManager manager = new ServiceManager(app);
        String id = DeviceInfo.createRecordId();
        // The backend answers Base64 of "busy" instead of "success". The report must then stay
        // both stored and pending, and finally restores "success" for later tests.
        backend.reportReply = "busy";
        try {
            manager.uploadRecord(id, adShowReport(id));
            assertTrue(AppHost.runUntil(() -> stored(id) && manager.requestTags.isEmpty(), 10000));
            assertTrue(manager.pendingEvents.containsKey(id));
        } finally {
            backend.reportReply = "success";
        }
    }

    @Test
    public void reportKeptWhileBackendDownIsSentAfterRestart() throws Exception {
        BackendServer backend = AppHost.backend();
        String id = DeviceInfo.createRecordId();
        String report = adShowReport(id);
        backend.stop();
        try {
            ServiceManager manager = new ServiceManager(app);
            manager.uploadRecord(id, report);
            assertTrue(AppHost.runUntil(() -> stored(id) && manager.requestTags.isEmpty(), 10000));
        } finally {
            backend.start(BackendServer.DEFAULT_PORT);
        }

        // uploadRecord is never called on this new manager. Creating it alone must send the report
        // kept from the failed attempt, then drop it from the store and from pendingEvents.
        ServiceManager restarted = new ServiceManager(app);

        assertTrue(AppHost.runUntil(() -> backend.reports.contains(report) && !stored(id), 10000));
        assertTrue(AppHost.runUntil(() -> restarted.pendingEvents.isEmpty(), 5000));
    }
}
