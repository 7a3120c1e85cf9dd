// Stand-in for the Firebase Analytics event listener interface (measurement.internal.zzhf; not served).
package com.google.android.gms.measurement.internal;

public interface zzhf {
}
