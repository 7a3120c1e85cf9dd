// Stand-in for DataTransport's Logging (not served): debug logs under a TransportRuntime tag.
package logging;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }
}
