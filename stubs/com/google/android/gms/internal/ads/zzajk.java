// Stand-in for Volley's VolleyError as repackaged in Google Mobile Ads (zzajk, not served).
package com.google.android.gms.internal.ads;

public class zzajk extends Exception {
    public zzajk(String message) {
        super(message);
    }
}
