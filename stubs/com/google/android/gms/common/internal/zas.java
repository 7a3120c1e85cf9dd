// Stand-in for a Play services internal interface (common.internal.zas) AdHelper implements; no member of it is called (not served).
package com.google.android.gms.common.internal;

public interface zas {
}
