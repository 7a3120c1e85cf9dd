// Stand-in for protobuf's SmallSortedMap as repackaged in Google Mobile Ads (not served): the entry list, the
// overflow map and the two members its EntryIterator (SmallSortedMapEntryIterator) calls.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmallSortedMap {
    public final List entryList = new ArrayList();
    public final Map overflowEntries = new TreeMap();
    public boolean immutable;

    // Throws when the map has been made immutable.
    public final void checkMutable() {
        if (immutable) throw new UnsupportedOperationException();
    }

    // Removes the list entry at index and returns its value.
    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        return ((Map.Entry) entryList.remove(index)).getValue();
    }
}
