/*
 * Groups the server points that share one country code under that code, as a name plus a list.
 */
package com.quadavan.bridalix.pojo;

import java.util.ArrayList;

/**
 * The points of one country (udouaName = point geo).
 */
public class UdouaParent {

    private String udouaName;
    /**
     * The list is held as given, so changes made through the getter's result show here too.
     */
    private ArrayList<Udoua> udouaList;

    public String getUdouaName() {
        return udouaName;
    }

    public void setUdouaName(String udouaName) {
        this.udouaName = udouaName;
    }

    public ArrayList<Udoua> getUdouaList() {
        return udouaList;
    }

    public void setUdouaList(ArrayList<Udoua> udouaList) {
        this.udouaList = udouaList;
    }
}
