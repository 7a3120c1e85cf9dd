/*
 * Static one-line wrappers over PackageInfo, PackageManager and SigningInfo calls for signing
 * certificates and the long version code. These framework methods exist only from API level 28, so
 * callers must check the SDK level first. The class holds no state.
 */
package signing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

/**
 * Helper for accessing features in {@link android.content.pm.SigningInfo}.
 *
 */
public final class SigningInfoHelper {

    public static long getVersionCodeLong(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static boolean hasCertificate(PackageManager packageManager, String packageName, byte[] certSha256, int flags) {
        return packageManager.hasSigningCertificate(packageName, certSha256, flags);
    }

    public static Signature[] getSigningHistory(SigningInfo info) {
        return info.getSigningCertificateHistory();
    }

    public static Signature[] getApkSigners(SigningInfo info) {
        return info.getApkContentsSigners();
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

}
