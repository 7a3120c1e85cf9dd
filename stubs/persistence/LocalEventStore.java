// Stand-in for DataTransport's SQLiteEventStore (not served): its database, clock and package name, the
// Function type its queries take, the metadata entry and default encoding it groups rows with, and the
// event-store calls the library copies make.
package persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import metrics.DroppedEventCount;
import transport.ConnectionConfig;

public class LocalEventStore {
    public interface Operation {
        Object apply(Object input);
    }

    public interface Clock {
        long getTime();
    }

    public interface NameProvider {
        String get();
    }


    public static final class Entry {
        public final String key;
        public final String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final Clock clock;
    public final NameProvider packageNameProvider;
    private final SQLiteOpenHelper helper;

    public LocalEventStore(SQLiteOpenHelper helper, Clock clock, NameProvider packageNameProvider) {
        this.helper = helper;
        this.clock = clock;
        this.packageNameProvider = packageNameProvider;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    // Adds count to the dropped-event tally of (logSource, reason).
    public void recordDroppedEvent(long count, DroppedEventCount.Reason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        try (Cursor c = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)) {
            if (c.getCount() > 0) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[] {count, logSource, reason.getNumber()});
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.getNumber());
        values.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, values);
    }

    // Ids of the events stored for a backend.
    public Iterable lookup(ConnectionConfig context) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = getDatabase().rawQuery("SELECT e._id FROM events e JOIN transport_contexts t ON e.context_id = t._id WHERE t.backend_name = ?",
                new String[] {context.backendName})) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    // Deletes delivered events by id.
    public void submitAll(Iterable events) {
        SQLiteDatabase db = getDatabase();
        for (Object id : events) {
            db.delete("events", "_id = ?", new String[] {String.valueOf(id)});
        }
    }
}
