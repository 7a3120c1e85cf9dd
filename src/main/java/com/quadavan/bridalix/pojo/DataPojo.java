/*
 * Plain bean for one row of the installed-app list, holding a package name, a label, an icon and a
 * selection flag. It has no checks, and fields keep Java's zero and null defaults until set.
 */
package com.quadavan.bridalix.pojo;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the per-app picker; pojoState 1 = selected.
 */
public class DataPojo {

    private String pojoPkg;
    private String pojoName;
    /**
     * The setter stores the Drawable reference it is given, not a copy.
     */
    private Drawable pojoImage;
    /**
     * Starts at 0 until setPojoState is called.
     */
    private int pojoState;

    public String getPojoPkg() {
        return pojoPkg;
    }

    public void setPojoPkg(String pojoPkg) {
        this.pojoPkg = pojoPkg;
    }

    public String getPojoName() {
        return pojoName;
    }

    public void setPojoName(String pojoName) {
        this.pojoName = pojoName;
    }

    public Drawable getPojoImage() {
        return pojoImage;
    }

    public void setPojoImage(Drawable pojoImage) {
        this.pojoImage = pojoImage;
    }

    public int getPojoState() {
        return pojoState;
    }

    public void setPojoState(int pojoState) {
        this.pojoState = pojoState;
    }
}
