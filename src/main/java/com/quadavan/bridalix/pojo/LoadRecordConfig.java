/*
 * A mutable holder for scalar values, an OtherPojo1 reference, and several arrays, one of them a
 * list of LoadRecord entries. Each getter returns its field directly and each setter assigns it
 * directly, with no validation or copying. Callers therefore share any array or list they pass in
 * or get back. No accessor depends on another, so they can be called in any order.
 */
package com.quadavan.bridalix.pojo;

import java.util.ArrayList;

public class LoadRecordConfig {

    private boolean has_more_items;
    private int min_position;
    private int new_latent_count;
    private String items_html;
    private OtherPojo1 data;

    private int[] numericalArray;
    private String[] StringArray;
    /**
     * Holds LoadRecord instances and stays null until setObjArray runs, so callers of getObjArray
     * must handle null.
     */
    private ArrayList<LoadRecord> objArray;
    private String multipleTypesArray;

    public OtherPojo1 getData() {
        return data;
    }

    public String getItems_html() {
        return items_html;
    }

    public int getMin_position() {
        return min_position;
    }

    public String getMultipleTypesArray() {
        return multipleTypesArray;
    }

    public int getNew_latent_count() {
        return new_latent_count;
    }

    public int[] getNumericalArray() {
        return numericalArray;
    }

    public ArrayList<LoadRecord> getObjArray() {
        return objArray;
    }

    public String[] getStringArray() {
        return StringArray;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean getters, so the property name
     * is has_more_items.
     */
    public boolean isHas_more_items() {
        return has_more_items;
    }

    public void setData(OtherPojo1 data) {
        this.data = data;
    }

    public void setHas_more_items(boolean has_more_items) {
        this.has_more_items = has_more_items;
    }

    public void setItems_html(String items_html) {
        this.items_html = items_html;
    }

    public void setMin_position(int min_position) {
        this.min_position = min_position;
    }

    public void setMultipleTypesArray(String multipleTypesArray) {
        this.multipleTypesArray = multipleTypesArray;
    }

    public void setNew_latent_count(int new_latent_count) {
        this.new_latent_count = new_latent_count;
    }

    public void setNumericalArray(int[] numericalArray) {
        this.numericalArray = numericalArray;
    }

    public void setObjArray(ArrayList<LoadRecord> objArray) {
        this.objArray = objArray;
    }

    /**
     * The field is StringArray with a capital S and the parameter is stringArray, so the two names
     * differ only in case and no this qualifier is needed.
     */
    public void setStringArray(String[] stringArray) {
        StringArray = stringArray;
    }

}
