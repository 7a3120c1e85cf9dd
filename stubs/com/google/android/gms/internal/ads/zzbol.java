// Stand-in for a Google Mobile Ads internal (zzbol, not served): a gmsg handler.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzbol {
    void zza(Object object, Map map);
}
