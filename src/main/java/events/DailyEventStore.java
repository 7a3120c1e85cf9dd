/*
 * Keeps one set of event strings per day in private SharedPreferences, under a key built from
 * today's date in yyyyMMdd form plus a fixed suffix. saveEvents overwrites today's set, loadEvents
 * returns a copy of it, and removeEvent drops the first entry that contains a given key. Sets from
 * earlier days are never read or changed here, because every method builds its key from the
 * current date.
 */
package events;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public final class DailyEventStore
{
    public static void removeEvent(Context context, String eventKey)
    {
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("event_spf", Context.MODE_PRIVATE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            String currentDateandTime = sdf.format(cal.getTime());
            // Events are kept per day under a date-stamped key
            currentDateandTime = currentDateandTime + "_evevt";
            // The stored set is copied before editing, since SharedPreferences does not allow
            // changes to the set instance it returns.
            Set<String> eventSet = new HashSet<>(prefs.getStringSet(currentDateandTime, new HashSet<>()));
            if (eventSet.size() == 0) return;
            for (String eventData : eventSet)
            {
                try
                {
                    // Matching is by substring, so the key "a1" also matches an entry for "a10".
                    // Only the first match in HashSet order is removed, and the loop stops right
                    // after that so it does not keep iterating a changed set.
                    if (eventData.contains(eventKey))
                    {
                        eventSet.remove(eventData);
                        prefs.edit().putStringSet(currentDateandTime, eventSet).apply();
                        break;
                    }
                } catch (Exception edException)
                {
                    edException.printStackTrace();
                }
            }
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    /**
     * Today's stored key@payload entries.
     */
    public static Set<String> loadEvents(Context context)
    {
        String currentDateandTime = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + "_evevt";
        return new HashSet<>(context.getSharedPreferences("event_spf", Context.MODE_PRIVATE).getStringSet(currentDateandTime, new HashSet<>()));
    }

    public static void saveEvents(Context context, HashSet<String> eventSet)
    {
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("event_spf", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            String currentDateandTime = sdf.format(cal.getTime());
            currentDateandTime = currentDateandTime + "_evevt";

            editor.putStringSet(currentDateandTime, eventSet);
            editor.apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

}
