// Stand-in for one Firebase Analytics log level (measurement.internal.zzes; not served).
package com.google.android.gms.measurement.internal;

public interface zzes {
    void zza(String message);
}
