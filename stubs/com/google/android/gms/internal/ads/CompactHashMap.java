// Stand-in for Guava's CompactHashMap as repackaged in Google Mobile Ads (not served): keys and values kept
// in parallel lists, read by index through CompactHashMapEntry entries.
package com.google.android.gms.internal.ads;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CompactHashMap extends AbstractMap {
    private final ArrayList keys = new ArrayList();
    private final ArrayList values = new ArrayList();

    public static Object zzg(CompactHashMap map, int index) {
        return map.keys.get(index);
    }

    public static Object zzj(CompactHashMap map, int index) {
        return map.values.get(index);
    }

    public static void zzm(CompactHashMap map, int index, Object value) {
        map.values.set(index, value);
    }

    // Index of key, or -1.
    public static int zzc(CompactHashMap map, Object key) {
        for (int i = 0; i < map.keys.size(); i++) {
            if (Objects.equals(map.keys.get(i), key)) return i;
        }
        return -1;
    }

    // The delegate map once the lists are given up; this copy never gives them up.
    public Map zzl() {
        return null;
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public Object put(Object key, Object value) {
        int index = zzc(this, key);
        if (index != -1) return values.set(index, value);
        keys.add(key);
        values.add(value);
        return null;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        return next < keys.size();
                    }

                    @Override
                    public Object next() {
                        return new CompactHashMapEntry(CompactHashMap.this, next++);
                    }
                };
            }

            @Override
            public int size() {
                return keys.size();
            }
        };
    }
}
