// Stand-in for a Google Mobile Ads internal interface (zzgkr) AdHelper implements; no member of it is called (not served).
package com.google.android.gms.internal.ads;

public interface zzgkr {
}
