// Stand-in for a Google Mobile Ads internal interface (zzgku) AdHelper implements; no member of it is called (not served).
package com.google.android.gms.internal.ads;

public interface zzgku {
}
