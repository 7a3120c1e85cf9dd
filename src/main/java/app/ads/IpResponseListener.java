/*
 * Implements four unrelated callbacks in one class, each casting source to the type its caller
 * supplies. The object must therefore be built with the source that matches the callback it will
 * serve. Paid ad events become encrypted revenue reports uploaded under a fresh record id. An IP
 * lookup response sets the shared location string and asks the fragment's handler to refresh. Task
 * continuations turn a crash report enqueue or a config activation into a Boolean, and apply folds
 * database rows into the map held as source.
 */
package app.ads;

import abt.AbtException;

import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.ad.OpenZeva;
import com.quadavan.bridalix.pojo.IpApiPojo;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import crashreport.QueuedReport;
import crashreport.ReportSender;


import app.home.LocationFragment;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.vpn.net.AdHelper;

import org.json.JSONArray;
import org.json.JSONException;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigContainer;
import remoteconfig.ConfigStorage;

import persistence.LocalEventStore;

import util.DeviceInfo;

/**
 * Serves several callback interfaces, and the type of source depends on which one is invoked.
 * onPaidEvent expects a BaseAdManager (OpenZeva or InterstitialAdManager) and onResponse a LocationFragment. then expects a ReportSender
 * for kind 3 and a FirebaseRemoteConfig for any other kind. apply expects a Map.
 */
public final class IpResponseListener implements OnPaidEventListener, Response.Listener, LocalEventStore.Operation, Continuation {
    /**
     * Read only by then, where 3 picks crash report handling and any other value picks config
     * handling; the other callbacks ignore it.
     */
    public final int kind;
    public final Object source;

    public IpResponseListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BaseAdManager openZeva = (BaseAdManager) this.source;
        // Throws NullPointerException outside the try if source is null, so that case is not
        // swallowed by the catch below.
        openZeva.getClass();
        try {
            String recordId = DeviceInfo.createRecordId();
            // Revenue arrives in micros with its currency code; for example, 1250000 micros in USD
            // is 1.25 dollars. The same new record id keys both the report and the upload.
            String report = AdHelper.buildEncryptedConnectionReport(openZeva.context, recordId, openZeva.zvea.getLoadId(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
            App.instance.serviceManager.uploadRecord(recordId, report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Object obj) {
        LocationFragment locationFragment = (LocationFragment) this.source;
        String str = (String) obj;
        boolean z = LocationFragment.adLoaded;
        locationFragment.getClass();
        try {
            // Any exception from parsing lands in the catch, so the stored location stays
            // unchanged and no refresh is posted.
            IpApiPojo ipApiPojo = JSON.parseObject(str, IpApiPojo.class);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ipApiPojo.getLat());
            stringBuilder.append(",");
            stringBuilder.append(ipApiPojo.getLon());
            // Stored as "lat,lon"; for example, 48.85 and 2.35 give "48.85,2.35".
            App.instance.configStore.location = stringBuilder.toString();
            locationFragment.handler.post(new androidx.core.widget.RefreshTask(locationFragment, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object then(Task task) {
        boolean z = true;
        // kind 3 handles an enqueued crash report, any other kind an activated config
        switch (this.kind) {
            case 3:
                ((ReportSender) this.source).getClass();
                // Returns true whenever the report was enqueued, even if its file cannot be
                // deleted; only a failed task gives false.
                if (task.isSuccessful()) {
                    QueuedReport crashlyticsReportWithSessionId = (QueuedReport) task.getResult();
                    AdHelper adHelper = AdHelper.instance;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Crashlytics report successfully enqueued to DataTransport: ");
                    stringBuilder.append(crashlyticsReportWithSessionId.getReportId());
                    adHelper.logInfo(stringBuilder.toString());
                    File reportFile = crashlyticsReportWithSessionId.getReportFile();
                    // The delete result only picks the log message; it does not change the
                    // returned value.
                    if (reportFile.delete()) {
                        StringBuilder message = new StringBuilder();
                        message.append("Deleted report file: ");
                        message.append(reportFile.getPath());
                        adHelper.logInfo(message.toString());
                    } else {
                        StringBuilder message = new StringBuilder();
                        message.append("Crashlytics could not delete report file: ");
                        message.append(reportFile.getPath());
                        adHelper.logWarning(message.toString(), null);
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                FirebaseRemoteConfig profileRepository = (FirebaseRemoteConfig) this.source;
                profileRepository.getClass();
                // Only a failed task returns false; a null result or unparseable experiments still
                // return true after logging.
                if (task.isSuccessful()) {
                    ConfigCache configCache = profileRepository.remoteConfig;
                    // Each change is made inside a synchronized block on the object being changed:
                    // the cache's task becomes an already completed null task, and the storage's
                    // file is deleted.
                    synchronized (configCache) {
                        configCache.cachedTask = Tasks.forResult(null);
                    }
                    ConfigStorage storage = configCache.storage;
                    synchronized (storage) {
                        storage.context.deleteFile(storage.fileName);
                    }
                    if (task.getResult() != null) {
                        JSONArray jSONArray = ((ConfigContainer) task.getResult()).experiments;
                        // Experiments are parsed only when a listener is set; parse and update
                        // errors are logged, not thrown.
                        if (profileRepository.listener != null) {
                            try {
                                profileRepository.listener.onExperimentsLoaded(FirebaseRemoteConfig.parseExperiments(jSONArray));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException exception) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", exception);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The map is filled in place and the method returns null; the cursor is read to its end
        // and is not closed here.
        Map map = (Map) this.source;
        Cursor cursor = (Cursor) obj;
        // groups the (key, value) pairs of each row under the row's id
        while (cursor.moveToNext()) {
            // Column 0 is the group id, and an id seen for the first time gets a new HashSet; for
            // example, rows (7,a,1) and (7,b,2) give 7 mapped to {(a,1),(b,2)}.
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new LocalEventStore.Entry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
