// Stand-in for protobuf's SmallSortedMap as repackaged in Google Mobile Ads (not served): the entry list, the
// overflow map and the two members its EntryIterator (BEfBwUyypcTie) calls.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EjeETEjAZu {
    public final List yhmZuPwfeb = new ArrayList();
    public final Map bSDulK = new TreeMap();
    public boolean immutable;

    // Throws when the map has been made immutable.
    public final void qxcEX() {
        if (immutable) throw new UnsupportedOperationException();
    }

    // Removes the list entry at index and returns its value.
    public final Object yhmZuPwfeb(int index) {
        qxcEX();
        return ((Map.Entry) yhmZuPwfeb.remove(index)).getValue();
    }
}
