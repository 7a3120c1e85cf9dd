// Stand-in for Firebase common's direct-boot context helper (not served): prefs are read from device-protected
// storage when the device supports it.
package contextutil;

import android.content.Context;
import android.os.Build;

public final class ContextUtils {
    public static final class ContextResolver {
        public static Context resolve(Context context) {
            if (Build.VERSION.SDK_INT < 24 || context.isDeviceProtectedStorage()) {
                return context;
            }
            return context.createDeviceProtectedStorageContext();
        }
    }
}
