package com.google.android.gms.internal.ads;

import java.util.Map;

public final class AZEvufGLotBeLe implements Map.Entry {
    public final Object YrcUic;
    public final WZkEvVrUSzqBPA bSDulK;
    public int yhmZuPwfeb;

    /**
     * Stores the key and its index at creation. The index can go stale as the map changes, and -1
     * means the key is not present.
     */
    public AZEvufGLotBeLe(WZkEvVrUSzqBPA map, int index) {
        super();
        this.bSDulK = map;
        this.YrcUic = WZkEvVrUSzqBPA.zzg(map, index);
        this.yhmZuPwfeb = index;
    }

    @Override
    public final Object getKey() {
        return this.YrcUic;
    }

    @Override
    public final Object getValue() {
        // When the map has switched to a backing Map, every read and write goes to it by key and
        // the index is ignored.
        Map backingMap = this.bSDulK.zzl();
        if (backingMap != null) {
            return backingMap.get(this.YrcUic);
        } else {
            this.BNmrVkeMN();
            return this.yhmZuPwfeb == -1 ? null : WZkEvVrUSzqBPA.zzj(this.bSDulK, this.yhmZuPwfeb);
        }
    }

    @Override
    public final Object setValue(Object object) {
        Map backingMap = this.bSDulK.zzl();
        if (backingMap != null) {
            return backingMap.put(this.YrcUic, object);
        } else {
            this.BNmrVkeMN();
            int n = this.yhmZuPwfeb;
            if (n == -1) {
                // A key that has since been removed is put back through put, and null is returned
                // as the previous value.
                this.bSDulK.put(this.YrcUic, object);
                return null;
            } else {
                Object previous = WZkEvVrUSzqBPA.zzj(this.bSDulK, n);
                WZkEvVrUSzqBPA.zzm(this.bSDulK, this.yhmZuPwfeb, object);
                return previous;
            }
        }
    }

    // looks the key up again when the cached index no longer points at it
    public final void BNmrVkeMN() {
        int index = this.yhmZuPwfeb;
        // Short-circuit order matters: the size check has to come before zzg, so zzg never reads
        // past the end.
        if (index == -1 ||
			index >= this.bSDulK.size() ||
            !java.util.Objects.equals(this.YrcUic, WZkEvVrUSzqBPA.zzg(this.bSDulK, this.yhmZuPwfeb))) {
            this.yhmZuPwfeb = WZkEvVrUSzqBPA.zzc(this.bSDulK, this.YrcUic);
        }
    }

}
