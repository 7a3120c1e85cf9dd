package com.quadavan.bridalix.pojo;

import java.util.ArrayList;

/**
 * Root of the decrypted server list (data_country_string).
 */
public class UdouaConfig {

    private ArrayList<Udoua> udouaList;

    public ArrayList<Udoua> getUdouaList() {
        return udouaList;
    }

    public void setUdouaList(ArrayList<Udoua> udouaList) {
        this.udouaList = udouaList;
    }
}
