package com.google.android.gms.internal.ads;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Thin wrapper over Unsafe. No call checks the offset, the object type or array bounds, so an
 * offset has to come from FNl for a field of the object's own class, or from the array base and
 * scale methods.
 */
public abstract class ALVnnisUq {
    public final Unsafe BNmrVkeMN;

    public ALVnnisUq(Unsafe unsafe) {
        this.BNmrVkeMN = unsafe;
    }

    public abstract boolean swyXg(long paramLong, Object paramObject);
    public abstract boolean kYoVBwpOPUispcv(long paramLong, Object paramObject);
    public abstract byte BNmrVkeMN(long paramLong);
    public abstract double YrcUic(long paramLong, Object paramObject);

    public abstract double QrePCHatPNYgOB(long paramLong, Object paramObject);
    public abstract float bSDulK(long paramLong, Object paramObject);
    public abstract float yhmZuPwfeb(long paramLong, Object paramObject);

    /**
     * Field offsets stay fixed while the class is loaded, so callers can compute them once and
     * reuse them.
     */
    public final long FNl(Field field) {
        return BNmrVkeMN.objectFieldOffset(field);
    }

    /**
     * This method and QSVQokbEvgd run the same plain getObject, with no volatile ordering.
     */
    public final Object FSyOEesWyTSj(long paramLong, Object paramObject) {
        return BNmrVkeMN.getObject(paramObject, paramLong);
    }

    public final Object QSVQokbEvgd(long paramLong, Object paramObject) {
        return BNmrVkeMN.getObject(paramObject, paramLong);
    }

    public final long zRCutSslFbZl(long paramLong, Object paramObject) {
        return BNmrVkeMN.getLong(paramObject, paramLong);
    }

    public final long lZQQaxXKsHl(long paramLong, Object paramObject) {
        return BNmrVkeMN.getLong(paramObject, paramLong);
    }

    public final int lYzOpr(long paramLong, Object paramObject) {
        return BNmrVkeMN.getInt(paramObject, paramLong);
    }
    public final int jSyqmpZb(long paramLong, Object paramObject) {
        return BNmrVkeMN.getInt(paramObject, paramLong);
    }

    public abstract void RPsnTaluMCOiU(long paramLong1, byte[] paramArrayOfByte, long paramLong3, long paramLong4);

    public final void ydNkJTdhGShBj(long paramLong, Object paramObject1, Object paramObject2) {
        BNmrVkeMN.putObject(paramObject1, paramLong, paramObject2);
    }

    /**
     * The array base offset plus index times nBhC(class) gives the position of an element. For
     * example, base 16 with scale 4 puts index 2 at 24.
     */
    public final int IlVzaNz(Class paramClass) {
        return BNmrVkeMN.arrayBaseOffset(paramClass);
    }

    public final int lkIILzkxvXm(Class paramClass) {
        return BNmrVkeMN.arrayBaseOffset(paramClass);
    }

    public abstract void NedCyqIsqQPut(Object paramObject, long paramLong, double paramDouble);
    public abstract void OBkmXU(Object paramObject, long paramLong, double paramDouble);
    public abstract void JARMgPRS(Object paramObject, long paramLong, float paramFloat);
    public abstract void QZolwbeVOege(Object paramObject, long paramLong, float paramFloat);
    public abstract void RzqXxC(Object paramObject, long paramLong, byte paramByte);
    public abstract void inVJjMzZ(Object paramObject, long paramLong, byte paramByte);

    /**
     * This method and iLviSUnJ both write without any memory barrier.
     */
    public final void XgSkqPqlyxEXxr(Object paramObject, long paramLong, int paramInt) {
        BNmrVkeMN.putInt(paramObject, paramLong, paramInt);
    }

    public final void iLviSUnJ(Object paramObject, long paramLong, int paramInt) {
        BNmrVkeMN.putInt(paramObject, paramLong, paramInt);
    }

    public final void erJKIAbVV(Object paramObject, long paramLong1, long paramLong2) {
        BNmrVkeMN.putLong(paramObject, paramLong1, paramLong2);
    }

    public final void zUbTxOJvFxplds(Object paramObject, long paramLong1, long paramLong2) {
        BNmrVkeMN.putLong(paramObject, paramLong1, paramLong2);
    }

    public abstract void EDGkjAWIb(Object paramObject, long paramLong, boolean paramBoolean);
    public abstract void qxcEX(Object paramObject, long paramLong, boolean paramBoolean);

    public final int nBhC(Class paramClass) {
        return BNmrVkeMN.arrayIndexScale(paramClass);
    }

    public final int wiWWC(Class paramClass) {
        return BNmrVkeMN.arrayIndexScale(paramClass);
    }

    /**
     * The offset is computed and then discarded.
     */
    public final void zraiJA(Field field) {
        BNmrVkeMN.objectFieldOffset(field);
    }

    public final void GmThbomJFeCovg(long paramLong, Object paramObject1, Object paramObject2) {
        BNmrVkeMN.putObject(paramObject1, paramLong, paramObject2);
    }
}
