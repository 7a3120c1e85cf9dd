// Stand-in for a Google Mobile Ads internal (zzbwo, not served): takes a click flag.
package com.google.android.gms.internal.ads;

public interface zzbwo {
    void zza(boolean flag);
}
