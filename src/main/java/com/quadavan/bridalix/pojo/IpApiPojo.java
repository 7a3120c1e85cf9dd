/*
 * Bean for an IP lookup answer with four fields: the country code, the queried IP, and latitude
 * and longitude. Each field has a plain getter and setter.
 */
package com.quadavan.bridalix.pojo;

/**
 * An ip-api style lookup answer.
 */
public class IpApiPojo {

    private String countryCode;
    private String query;
    /**
     * lat and lon stay 0.0 when never set, which is also a valid coordinate.
     */
    private double lat;
    private double lon;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
