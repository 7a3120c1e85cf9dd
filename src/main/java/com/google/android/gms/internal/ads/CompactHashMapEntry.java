/*
 * Map entry for a CompactHashMap that keeps its key and the slot where it was last found, reading
 * and writing the value through the map instead of storing it. When zzl returns a delegate map,
 * each access goes to that map by key; otherwise the slot is rechecked with updateLastKnownIndex
 * before use.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class CompactHashMapEntry implements Map.Entry {
    public final Object key;
    public final CompactHashMap map;
    public int lastKnownIndex;

    public CompactHashMapEntry(CompactHashMap map, int index) {
        super();
        this.map = map;
        this.key = CompactHashMap.zzg(map, index);
        this.lastKnownIndex = index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        Map backingMap = this.map.zzl();
        if (backingMap != null) {
            return backingMap.get(this.key);
        } else {
            this.updateLastKnownIndex();
            return this.lastKnownIndex == -1 ? null : CompactHashMap.zzj(this.map, this.lastKnownIndex);
        }
    }

    @Override
    public final Object setValue(Object object) {
        Map backingMap = this.map.zzl();
        if (backingMap != null) {
            return backingMap.put(this.key, object);
        } else {
            this.updateLastKnownIndex();
            int n = this.lastKnownIndex;
            // The key is no longer in the map, so setting a value adds it back as a new mapping
            // and reports null as the old value.
            if (n == -1) {
                this.map.put(this.key, object);
                return null;
            } else {
                Object previous = CompactHashMap.zzj(this.map, n);
                CompactHashMap.zzm(this.map, this.lastKnownIndex, object);
                return previous;
            }
        }
    }

    // looks the key up again when the cached index no longer points at it
    public final void updateLastKnownIndex() {
        int index = this.lastKnownIndex;
        // The cached slot is stale when it is -1, at or past the current size (index 4 with size
        // 3), or now holds a different key.
        if (index == -1 ||
			index >= this.map.size() ||
            !java.util.Objects.equals(this.key, CompactHashMap.zzg(this.map, this.lastKnownIndex))) {
            this.lastKnownIndex = CompactHashMap.zzc(this.map, this.key);
        }
    }

}
