// Stand-in for a Google Mobile Ads internal interface (zzazi) AdHelper implements; no member of it is called (not served).
package com.google.android.gms.internal.ads;

public interface zzazi {
}
