/*
 * Holds three untyped references and reuses them as the context for three unrelated callbacks, so
 * which method makes sense depends on what the constructor received. As a store operation, apply
 * turns a cursor of dropped-event counts into a MetricsReport. As a Volley error listener,
 * onErrorResponse puts a failed event back into the service's pending map and rewrites today's
 * stored set. As a task continuation, then activates a fetched remote config unless it matches the
 * active one. Each method casts the fields to the types it needs, so a mismatched construction
 * fails with ClassCastException.
 */
package events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.ads.IpResponseListener;
import logging.Logger;
import metrics.DroppedEventCount;
import metrics.GlobalUsage;
import metrics.MetricsReport;
import metrics.SourceMetrics;
import metrics.StorageUsage;
import metrics.TimeRange;
import persistence.LocalEventStore;
import persistence.StoreConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import remoteconfig.ConfigContainer;
import service.ServiceManager;

public final class EventLoader implements Response.ErrorListener, LocalEventStore.Operation, Continuation
{
    /**
     * receiver is the store, service or config instance that each callback casts to, and firstArg
     * and secondArg hold that callback's inputs.
     */
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    
    @Override
    public final Object apply(Object obj)
    {
        LocalEventStore store = (LocalEventStore) receiver;
        Map<String, List<DroppedEventCount>> droppedBySource = (Map) firstArg;
        MetricsReport.Builder builder = (MetricsReport.Builder) secondArg;
        // Cursor rows are read as log source, numeric drop reason and count, in columns 0, 1 and
        // 2.
        Cursor c = (Cursor)obj;

        while (c.moveToNext())
        {
            String logSource = c.getString(0);
            int reasonNumber = c.getInt(1);

            DroppedEventCount.Reason reason;
            // Chained comparisons map the stored number to a Reason. A number that matches none of
            // them is logged and treated as REASON_UNKNOWN, so its count is still kept.
            if (reasonNumber != DroppedEventCount.Reason.REASON_UNKNOWN.getNumber())
            {
                reason = DroppedEventCount.Reason.MESSAGE_TOO_OLD;

                if (reasonNumber != reason.getNumber())
                {
                    reason = DroppedEventCount.Reason.CACHE_FULL;

                    if (reasonNumber != reason.getNumber())
                    {
                        reason = DroppedEventCount.Reason.PAYLOAD_TOO_BIG;

                        if (reasonNumber != reason.getNumber())
                        {
                            reason = DroppedEventCount.Reason.MAX_RETRIES_REACHED;

                            if (reasonNumber != reason.getNumber())
                            {
                                reason = DroppedEventCount.Reason.INVALID_PAYLOD;

                                if (reasonNumber != reason.getNumber())
                                {
                                    reason = DroppedEventCount.Reason.SERVER_ERROR;

                                    if (reasonNumber != reason.getNumber())
                                    {
                                        Logger.debug("SQLiteEventStore",
                                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                                reasonNumber);

                                        reason = DroppedEventCount.Reason.REASON_UNKNOWN;
                                    }
                                }
                            }
                        }
                    }
                }
            } else reason = DroppedEventCount.Reason.REASON_UNKNOWN;

            long droppedCount = c.getLong(2);
            // Counts are grouped by log source, and each source's list keeps cursor order. Entries
            // already in the map passed in are added to.
            if (!droppedBySource.containsKey(logSource)) droppedBySource.put(logSource, new ArrayList<>());
            droppedBySource.get(logSource).add(new DroppedEventCount(droppedCount, reason));
        }

        Iterator<Entry<String, List<DroppedEventCount>>> iterator = droppedBySource.entrySet().iterator();

        Entry entry;
        while(iterator.hasNext())
        {
            entry = iterator.next();
            // Each source's list is wrapped read-only inside its SourceMetrics.
            SourceMetrics metrics =
                    new SourceMetrics((String)entry.getKey(), Collections.unmodifiableList((List<DroppedEventCount>) entry.getValue()));

            builder.sourceMetrics.add(metrics);
        }

        // The reporting window runs from the last recorded metrics upload to the current clock
        // time.
        long now = store.clock.getTime();
        SQLiteDatabase db = store.getDatabase();
        db.beginTransaction();

        TimeRange timeRange;
        try
        {
            Cursor stateCursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
            try
            {
                // The state table must hold a row, because only its first row is read for the last
                // upload time.
                stateCursor.moveToNext();
                timeRange = new TimeRange(stateCursor.getLong(0), now);
            } finally { stateCursor.close(); }
            db.setTransactionSuccessful();
        } finally { db.endTransaction(); }
        builder.timeRange = timeRange;

        long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        // Storage used is page count times page size. For example, 100 pages of 4096 bytes give
        // 409600 bytes, which is reported against the default store's size limit.
        StorageUsage storageUsage = new StorageUsage(pageCount * pageSize, StoreConfig.DEFAULT.maxStorageSizeBytes);
        builder.globalUsage = new GlobalUsage(storageUsage);
        builder.appNamespace = store.packageNameProvider.get();

        // The report gets a read-only view of the builder's source list.
        return new MetricsReport(builder.timeRange, Collections.unmodifiableList(builder.sourceMetrics), builder.globalUsage, builder.appNamespace);
    }

    @Override
    public final void  onErrorResponse(VolleyError error)
    {
        ServiceManager ver = (ServiceManager) receiver;
        String key = (String) firstArg;
        String jsonData = (String) secondArg;
        try
        {
            // The failed event is stored under its key, replacing any earlier payload for that
            // key. The whole map is then written out as key@payload strings, replacing today's
            // stored set.
            ver.pendingEvents.put(key, jsonData);
            Set<String> eventSet = ver.pendingEvents.keySet();
            HashSet<String> modifiedSet = new HashSet<>();
            for (String sourceString : eventSet)
            {
                String str = sourceString + "@" + ver.pendingEvents.get(sourceString);
                modifiedSet.add(str);
            }
            DailyEventStore.saveEvents(ver.context, modifiedSet);
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final Object then(Task task)
    {
        FirebaseRemoteConfig repository = (FirebaseRemoteConfig) receiver;
        Task<ConfigContainer> fetchedTask = (Task<ConfigContainer>) firstArg;
        Task<ConfigContainer> activatedTask = (Task<ConfigContainer>) secondArg;
        // A failed or empty fetch yields FALSE without touching the activated cache.
        if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null)
        {
            ConfigContainer fetched = fetchedTask.getResult();
            if (activatedTask.isSuccessful())
            {
                ConfigContainer activated = activatedTask.getResult();
                boolean unchanged;
                // Configs are compared by fetch time. When there is no active config, or reading
                // it failed, the fetched config is activated.
                if (activated != null)
                    unchanged = fetched.fetchTime.equals(activated.fetchTime);
                 else unchanged = false;

                // Nothing to activate when the fetched config is already the active one
                if (unchanged) return Tasks.forResult(Boolean.FALSE);
            }

            // The fetched config is written to the activated cache, and the continuation run on
            // the repository executor handles the result of that write.
            return repository.activatedCache.put(fetched).continueWith(
                    repository.executor,
                    new IpResponseListener(repository, 4)
            );
        } else return Tasks.forResult(Boolean.FALSE);
    }

    public EventLoader(Object receiver, Object firstArg, Object secondArg)
    {
        super();
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
