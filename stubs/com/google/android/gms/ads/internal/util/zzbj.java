// Stand-in for a Google Mobile Ads internal interface (ads.internal.util.zzbj) AdHelper implements; no member of it is called (not served).
package com.google.android.gms.ads.internal.util;

public interface zzbj {
}
