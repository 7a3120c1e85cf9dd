// Stand-in for Guava's Splitter as repackaged in Google Mobile Ads (zzfpe): the separator it splits on (not served).
package com.google.android.gms.internal.ads;

public final class zzfpe {
    public final char separator;

    public zzfpe(char separator) {
        this.separator = separator;
    }
}
