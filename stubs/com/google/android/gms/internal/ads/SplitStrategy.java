// Stand-in for Guava's Splitter.Strategy as repackaged in Google Mobile Ads (not served).
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator iterator(zzfpe splitter, CharSequence sequence);
}
