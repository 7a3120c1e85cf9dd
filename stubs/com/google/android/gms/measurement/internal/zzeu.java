// Stand-in for the Firebase Analytics logger (measurement.internal.zzeu; not served): its log levels.
package com.google.android.gms.measurement.internal;

public interface zzeu {
    zzes zzk();
}
