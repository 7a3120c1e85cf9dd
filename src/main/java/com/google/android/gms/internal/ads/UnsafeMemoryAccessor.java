package com.google.android.gms.internal.ads;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Thin wrapper over Unsafe. No call checks the offset, the object type or array bounds, so an
 * offset has to come from objectFieldOffset for a field of the object's own class, or from the
 * array base and scale methods.
 */
public abstract class UnsafeMemoryAccessor {
    public final Unsafe unsafe;

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(long offset, Object target);
    public abstract boolean loadBoolean(long offset, Object target);
    public abstract byte getByte(long address);
    public abstract double getDouble(long offset, Object target);

    public abstract double loadDouble(long offset, Object target);
    public abstract float getFloat(long offset, Object target);
    public abstract float loadFloat(long offset, Object target);

    /**
     * Field offsets stay fixed while the class is loaded, so callers can compute them once and
     * reuse them.
     */
    public final long objectFieldOffset(Field field) {
        return unsafe.objectFieldOffset(field);
    }

    /**
     * This method and loadObject run the same plain getObject, with no volatile ordering.
     */
    public final Object getObject(long offset, Object target) {
        return unsafe.getObject(target, offset);
    }

    public final Object loadObject(long offset, Object target) {
        return unsafe.getObject(target, offset);
    }

    public final long getLong(long offset, Object target) {
        return unsafe.getLong(target, offset);
    }

    public final long loadLong(long offset, Object target) {
        return unsafe.getLong(target, offset);
    }

    public final int getInt(long offset, Object target) {
        return unsafe.getInt(target, offset);
    }
    public final int loadInt(long offset, Object target) {
        return unsafe.getInt(target, offset);
    }

    public abstract void copyMemory(long srcOffset, byte[] target, long targetIndex, long length);

    public final void putObject(long offset, Object target, Object value) {
        unsafe.putObject(target, offset, value);
    }

    /**
     * The array base offset plus index times arrayIndexScale(class) gives the position of an
     * element. For example, base 16 with scale 4 puts index 2 at 24.
     */
    public final int arrayBaseOffset(Class arrayClass) {
        return unsafe.arrayBaseOffset(arrayClass);
    }

    public final int firstElementOffset(Class arrayClass) {
        return unsafe.arrayBaseOffset(arrayClass);
    }

    public abstract void putDouble(Object target, long offset, double value);
    public abstract void storeDouble(Object target, long offset, double value);
    public abstract void putFloat(Object target, long offset, float value);
    public abstract void storeFloat(Object target, long offset, float value);
    public abstract void putByte(Object target, long offset, byte value);
    public abstract void storeByte(Object target, long offset, byte value);

    /**
     * This method and storeInt both write without any memory barrier.
     */
    public final void putInt(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }

    public final void storeInt(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }

    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public final void storeLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public abstract void putBoolean(Object target, long offset, boolean value);
    public abstract void storeBoolean(Object target, long offset, boolean value);

    public final int arrayIndexScale(Class arrayClass) {
        return unsafe.arrayIndexScale(arrayClass);
    }

    public final int arrayElementSize(Class arrayClass) {
        return unsafe.arrayIndexScale(arrayClass);
    }

    /**
     * The offset is computed and then discarded.
     */
    public final void probeObjectFieldOffset(Field field) {
        unsafe.objectFieldOffset(field);
    }

    public final void storeObject(long offset, Object target, Object value) {
        unsafe.putObject(target, offset, value);
    }
}
