package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the list entries of the map first and then its overflow map. pos is the index of the
 * last list entry returned, and -1 before the first one.
 */
public final class SmallSortedMapEntryIterator implements Iterator {

    public Iterator lazyOverflowIterator;
    public boolean nextCalledBeforeRemove;
    public final SmallSortedMap map;
    public int pos;

    public SmallSortedMapEntryIterator(SmallSortedMap map) {
        this.map = map;
        this.pos = -1;
    }

    // the overflow iterator is only created when the overflow map is not empty
    @Override
    public final boolean hasNext() {
        return (this.pos + 1 < this.map.entryList.size() ||
			(!this.map.overflowEntries.isEmpty() &&
				this.getOverflowIterator().hasNext()));
    }

    @Override
    public final Object next() {
        this.nextCalledBeforeRemove = true;
        return ++this.pos < this.map.entryList.size() ?
			(Map.Entry)this.map.entryList.get(this.pos) :
            (Map.Entry)this.getOverflowIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.nextCalledBeforeRemove) {
            throw new IllegalStateException("remove() was called before next()");
        } else {
            this.nextCalledBeforeRemove = false;
            // checkMutable() runs before anything is removed from the map.
            this.map.checkMutable();
            if (this.pos < this.map.entryList.size()) {
                // The index steps back so that the next call to next returns the element that
                // moved into the removed slot.
                this.map.removeArrayEntryAt(this.pos--);
            } else {
                this.getOverflowIterator().remove();
            }

        }
    }

    public final Iterator getOverflowIterator() {
        if (this.lazyOverflowIterator == null) {
            this.lazyOverflowIterator = this.map.overflowEntries.entrySet().iterator();
        }

        return this.lazyOverflowIterator;
    }

}
