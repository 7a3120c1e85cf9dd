/*
 * Serves either as a store operation that retires events after too many delivery attempts, or as
 * the Volley success listener for an event upload, depending on what the constructor received.
 * apply runs a caller-supplied statement and records each row of a caller-supplied query as
 * dropped with MAX_RETRIES_REACHED; it then deletes those events. onResponse decodes the server
 * reply. It then either re-queues the event in the service's pending map and today's stored set,
 * or clears the event and sends again everything still pending.
 */
package events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.volley.Response;
import com.quadavan.bridalix.utils.DecryptNativeUtil;

import java.util.HashSet;
import java.util.Set;

import codec.Base64Helper;
import service.ServiceManager;
import metrics.DroppedEventCount;
import persistence.LocalEventStore;

public final class SyncCallback implements Response.Listener, LocalEventStore.Operation
{
    public final String firstArg;
    public final String secondArg;
    public final Object receiver;

    @Override
    public final Object apply(Object obj)
    {
        LocalEventStore store = (LocalEventStore) receiver;
        String statementSql = firstArg;
        String querySql = secondArg;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        // The statement runs before the query, so the query sees its effects. Query rows must come
        // back as count, then log source.
        SQLiteStatement statement = db.compileStatement(statementSql);
        statement.execute();

        Cursor c = db.rawQuery(querySql, null);
        try
        {
            while (c.moveToNext())
            {
                int count = c.getInt(0);
                String logSource = c.getString(1);
                store.recordDroppedEvent(count, DroppedEventCount.Reason.MAX_RETRIES_REACHED, logSource);
            }
        } finally { c.close(); }
        // Events that failed too often are discarded
        statement = db.compileStatement("DELETE FROM events WHERE num_attempts >= 16");
        statement.execute();
        return null;
    }

    @Override
    public final void onResponse(Object obj)
    {
        String response = (String) obj;
        ServiceManager ver = (ServiceManager) receiver;
        String tag = firstArg;
        String tmp = secondArg;
        try
        {
            // The reply is base64-decoded, then passed to the native decoding helper, and only
            // then checked.
            String res = DecryptNativeUtil.decodeAES(Base64Helper.decode(response));
            // Without a confirmed delivery the event stays queued for a retry
            if (!res.contains("200") && !res.contains("success"))
            {
                try
                {
                    // Besides re-queuing the event, this clears the tag from the in-flight set and
                    // rebuilds today's stored set from the whole pending map as key@payload
                    // strings.
                    ver.pendingEvents.put(tag, tmp);
                    ver.requestTags.remove(tag);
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
            } else
            {
                // On success, the event leaves today's stored set, the in-flight tags and the
                // pending map, and then every event
                // still pending is sent again.
                DailyEventStore.removeEvent(ver.context, tag);
                try
                {
                    ver.requestTags.remove(tag);
                    ver.pendingEvents.remove(tag);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    int size = ver.pendingEvents.size();
                    if (size > 0)
                    {
                        // Iterating over a copy of the keys means changes to the pending map
                        // during the loop cannot disturb the iteration.
                        Set<String> sourceList = new HashSet<>(ver.pendingEvents.keySet());
                        for (String sourceStr : sourceList)
                        {
                            ver.uploadRecord(sourceStr, ver.pendingEvents.get(sourceStr));
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The argument order differs from EventLoader: the two strings come first and the receiver
     * comes last.
     */
    public SyncCallback(String firstArg, String secondArg, Object receiver)
    {
        super();
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
