// Stand-in for Guava's Multimap as repackaged in Google Mobile Ads (not served): the members AbstractMultimap uses.
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.Map;

public interface zzfsd {
    boolean zzs(Object key, Object value);

    Collection zzt();

    Map zzu();
}
