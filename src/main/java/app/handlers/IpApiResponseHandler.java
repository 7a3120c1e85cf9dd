/*
 * Gathers unrelated single-method callbacks and static helpers on one class, and no method uses
 * shared instance state. The response listener parses IP-lookup JSON into the app's config store.
 * The cursor operation joins row blobs into one byte array. The other methods supply the minimum
 * SDK version, delegate JSON reading, and return an empty completed task.
 */
package app.handlers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.ExceptionHandler;
import app.json.JsonParsers;
import app.platform.VersionInfo;
import persistence.LocalEventStore;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.pojo.IpApiPojo;
import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class IpApiResponseHandler implements Response.Listener, LocalEventStore.Operation, VersionInfo.Extractor,
        JsonParsers.Parser, SuccessContinuation {
    /**
     * Passes the message through the zzay, zzk and zza chain of the given object unchanged.
     */
    public static void logMessage(zzge gVar, String message) {
        gVar.zzay().zzk().zza(message);
    }


    /**
     * Appends the four strings in order and returns the whole builder, so any text already in it
     * leads the result: a builder holding "x" with "a", "b", "c", "d" yields "xabcd".
     */
    public static String appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }


    /**
     * Appends one space-led description of the view, its adapter, layout manager and context, each
     * by its toString, and returns the full builder contents.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Returns the app's minSdkVersion as a string, or an empty string without application info.
     */
    @Override
    public String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    /**
     * Concatenates the first-column blobs of all cursor rows into one array.
     */
    @Override
    public Object apply(Object r) {
        Cursor cursor = (Cursor) r;

        // Blobs are gathered in one pass while their lengths are summed, because the result can be
        // sized only after every row is read. An empty cursor yields a zero-length array.
        List<byte[]> byteArrays = new ArrayList<>();

        int byteArraySize = 0;

        while (cursor.moveToNext()) {
            byte[] temp = cursor.getBlob(0);
            byteArrays.add(temp);
            byteArraySize += temp.length;
        }

        byte[] result = new byte[byteArraySize];

        int pos = 0;

        // Blobs are copied back to back in row order: for rows of 3 and 5 bytes the result has 8
        // bytes, and the second blob starts at offset 3.
        for (int i = 0; i < byteArrays.size(); ++i) {
            byte[] entry = byteArrays.get(i);
            System.arraycopy(entry, 0, result, pos, entry.length);
            pos += entry.length;
        }
        return result;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            IpApiPojo ipApiFeed = JSON.parseObject(response, IpApiPojo.class);

            // The country code is assigned first, so if parsing fails or the code is null the
            // exception is caught before any of the three fields changes. A latitude of 48.85 and
            // a longitude of 2.35 are stored as "48.85,2.35".
            App.instance.configStore.countryCode = ipApiFeed.getCountryCode().toLowerCase();
            App.instance.configStore.ipAddress = ipApiFeed.getQuery();
            App.instance.configStore.location = ipApiFeed.getLat() + "," + ipApiFeed.getLon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Task then(Object o) {
        // Ignores its input and returns an already-completed task whose result is null.
        return Tasks.forResult(null);
    }

    public static int scaleWithOffset(int px, int num, int den, int off) {
        // Multiplication comes before the truncating integer division: 10 * 3 / 4 + 2 gives 30 / 4
        // = 7, then 9. A den of zero throws ArithmeticException.
        return px * num / den + off;
    }

    public static void fail(Object obj) {
        throw null;
    }

    public static Iterator exceptionHandlers() {
            try {
                // Yields an iterator over a single AndroidExceptionPreHandler. Any Throwable
                // raised while building it is rethrown as a ServiceConfigurationError carrying the
                // same message and cause.
                return Arrays.asList(
                        new ExceptionHandler[]{
                                new AndroidExceptionPreHandler()}).iterator();
            } catch (Throwable th) {
                throw new ServiceConfigurationError(th.getMessage(), th);
            }
        }   

    @Override
    public Object readResponse(JsonReader jsonReader) throws IOException {
        return JsonParsers.read(jsonReader);
    }
}
