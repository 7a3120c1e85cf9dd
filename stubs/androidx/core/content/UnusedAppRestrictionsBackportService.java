// Stands for core's UnusedAppRestrictionsBackportService (core 1.7+, newer than the served core 1.5.0):
// the service a backport binder call reports to.
package androidx.core.content;

import android.app.Service;

public abstract class UnusedAppRestrictionsBackportService extends Service {
    // Answers whether permission revocation is on for the calling app.
    public abstract void isPermissionRevocationEnabled();
}
