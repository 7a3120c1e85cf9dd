package service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavan.bridalix.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.handlers.AdEventListener;
import events.DailyEventStore;
import events.EventLoader;
import events.SyncCallback;

/**
 * Uploads the encrypted usage reports. A report whose upload fails, or whose reply does not confirm
 * it, stays in pendingEvents and in today's DailyEventStore set, and is sent again after the next
 * confirmed upload and at the next start.
 */
public final class ServiceManager {

    public static volatile ServiceManager instance;
    public final Context context;
    public final RequestQueue requestQueue;
    /**
     * Tags (report keys) of the uploads in flight.
     */
    public final Set<String> requestTags = ConcurrentHashMap.newKeySet();
    /**
     * Reports not yet delivered: key to payload.
     */
    public final Map<String, String> pendingEvents = new ConcurrentHashMap<>();

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = Volley.newRequestQueue(this.context);
        // today's stored reports are sent again; each entry is key@payload
        for (String entry : DailyEventStore.loadEvents(this.context)) {
            int at = entry.indexOf('@');
            if (at > 0) {
                pendingEvents.put(entry.substring(0, at), entry.substring(at + 1));
            }
        }
        for (Map.Entry<String, String> pending : pendingEvents.entrySet()) {
            uploadRecord(pending.getKey(), pending.getValue());
        }
    }

    /**
     * POSTs payload (Base64 text) to the backend's report path, tagged with key. A key already in
     * flight is not sent twice.
     */
    public void uploadRecord(String key, String payload) {
        if (key == null || payload == null || !requestTags.add(key)) {
            return;
        }
        EventLoader keep = new EventLoader(this, key, payload);
        AdEventListener done = new AdEventListener(this, key);
        StringRequest request = new StringRequest(Request.Method.POST,
                context.getString(R.string.config_base_url) + "report",
                new SyncCallback(key, payload, this),
                error -> {
                    done.onErrorResponse(error);
                    keep.onErrorResponse(error);
                }) {
            @Override
            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return payload.getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setTag(key);
        requestQueue.add(request);
    }
}
