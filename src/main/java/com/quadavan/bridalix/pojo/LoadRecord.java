/*
 * A mutable holder for one load record: two strings and three ints, each with a plain getter and
 * setter that does no checks. The ints read 0 and the strings read null until their setter runs.
 */
package com.quadavan.bridalix.pojo;

public class LoadRecord {

    /**
     * Changes only through setLoadTimes; nothing in this class increments it.
     */
    private int loadTimes;
    private String platform;
    private String loadId;
    private int type;
    private int place;

    public String getLoadId() {
        return loadId;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    public int getPlace() {
        return place;
    }

    public String getPlatform() {
        return platform;
    }

    public int getType() {
        return type;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(int type) {
        this.type = type;
    }
}
