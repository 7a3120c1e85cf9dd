// Stand-in for Firebase common's LibraryVersionComponent (not served): a version read from the app's Context.
package app.platform;

import android.content.Context;

public final class VersionInfo {
    public interface Extractor {
        String getMinSdkVersion(Context context);
    }
}
