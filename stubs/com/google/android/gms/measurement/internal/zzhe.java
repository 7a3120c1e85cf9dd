// Stand-in for the Firebase Analytics event interceptor interface (measurement.internal.zzhe; not served).
package com.google.android.gms.measurement.internal;

public interface zzhe {
}
