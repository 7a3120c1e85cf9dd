package com.quadavan.bridalix.pojo;

/**
 * Net settings: animNum (ms of the location refresh spinner), netNum (1 = own package, gms and
 * vending go through the tunnel), conNum (ms of the connect progress).
 */
public class Ctyl {

    private int animNum;
    private int netNum;
    private int conNum;

    public int getAnimNum() {
        return animNum;
    }

    public void setAnimNum(int animNum) {
        this.animNum = animNum;
    }

    public int getNetNum() {
        return netNum;
    }

    public void setNetNum(int netNum) {
        this.netNum = netNum;
    }

    public int getConNum() {
        return conNum;
    }

    public void setConNum(int conNum) {
        this.conNum = conNum;
    }
}
