package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the list entries of the map first and then its overflow map. YrcUic is the index of the
 * last list entry returned, and -1 before the first one.
 */
public final class BEfBwUyypcTie implements Iterator {

    public Iterator bSDulK;
    public boolean yhmZuPwfeb;
    public final EjeETEjAZu qxcEX;
    public int YrcUic;

    public BEfBwUyypcTie(EjeETEjAZu map) {
        this.qxcEX = map;
        this.YrcUic = -1;
    }

    // the overflow iterator is only created when the overflow map is not empty
    @Override
    public final boolean hasNext() {
        return (this.YrcUic + 1 < this.qxcEX.yhmZuPwfeb.size() ||
			(!this.qxcEX.bSDulK.isEmpty() &&
				this.BNmrVkeMN().hasNext()));
    }

    @Override
    public final Object next() {
        this.yhmZuPwfeb = true;
        return ++this.YrcUic < this.qxcEX.yhmZuPwfeb.size() ?
			(Map.Entry)this.qxcEX.yhmZuPwfeb.get(this.YrcUic) :
            (Map.Entry)this.BNmrVkeMN().next();
    }

    @Override
    public final void remove() {
        if (!this.yhmZuPwfeb) {
            throw new IllegalStateException("remove() was called before next()");
        } else {
            this.yhmZuPwfeb = false;
            // qxcEX() runs before anything is removed from the map.
            this.qxcEX.qxcEX();
            if (this.YrcUic < this.qxcEX.yhmZuPwfeb.size()) {
                // The index steps back so that the next call to next returns the element that
                // moved into the removed slot.
                this.qxcEX.yhmZuPwfeb(this.YrcUic--);
            } else {
                this.BNmrVkeMN().remove();
            }

        }
    }

    public final Iterator BNmrVkeMN() {
        if (this.bSDulK == null) {
            this.bSDulK = this.qxcEX.bSDulK.entrySet().iterator();
        }

        return this.bSDulK;
    }

}
