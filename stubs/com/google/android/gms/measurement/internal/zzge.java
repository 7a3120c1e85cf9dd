// Stand-in for the Firebase Analytics scion (measurement.internal.zzge; not served): its logger.
package com.google.android.gms.measurement.internal;

public interface zzge {
    zzeu zzay();
}
