/*
 * Holds one server entry: address, port, type, country code, town, speed, and a file name with its
 * version. getPointFromIpObject fills only the ip, geo and town fields and leaves the numeric
 * fields at 0. toDisplayName turns geo and town into a readable label.
 */
package com.quadavan.bridalix.pojo;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One VPN server point, an element of {@link UdouaConfig}.
 */
public class Udoua {

    private String pointIp;
    private int pointPort;
    private int pointType;
    private String pointGeo;
    private String pointTown;
    private int pointSpeed;
    private String pointFileName;
    private int pointFileVersion;

    public String getPointIp() {
        return pointIp;
    }

    public void setPointIp(String pointIp) {
        this.pointIp = pointIp;
    }

    public int getPointPort() {
        return pointPort;
    }

    public void setPointPort(int pointPort) {
        this.pointPort = pointPort;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getPointGeo() {
        return pointGeo;
    }

    public void setPointGeo(String pointGeo) {
        this.pointGeo = pointGeo;
    }

    public String getPointTown() {
        return pointTown;
    }

    public void setPointTown(String pointTown) {
        this.pointTown = pointTown;
    }

    public int getPointSpeed() {
        return pointSpeed;
    }

    public void setPointSpeed(int pointSpeed) {
        this.pointSpeed = pointSpeed;
    }

    public String getPointFileName() {
        return pointFileName;
    }

    public void setPointFileName(String pointFileName) {
        this.pointFileName = pointFileName;
    }

    public int getPointFileVersion() {
        return pointFileVersion;
    }

    public void setPointFileVersion(int pointFileVersion) {
        this.pointFileVersion = pointFileVersion;
    }

    /**
     * The user's own location as an ip-api style object (query, countryCode, city).
     */
    public static Udoua getPointFromIpObject(Context context, JSONObject ipObject) {
        Udoua udoua = new Udoua();
        // For a missing key, optString returns an empty string rather than null, so the three
        // fields set here are never null.
        udoua.setPointIp(ipObject.optString("query"));
        // Locale.ROOT keeps the lower-casing the same on devices whose default locale has other
        // case rules, such as Turkish.
        udoua.setPointGeo(ipObject.optString("countryCode").toLowerCase(Locale.ROOT));
        udoua.setPointTown(ipObject.optString("city"));
        return udoua;
    }

    /**
     * Country name in the device language, then the town when known.
     */
    public String toDisplayName(Context context) {
        // A null geo becomes an empty region, whose display name is empty. For geo de,
        // getDisplayCountry gives the name of Germany in the device language.
        String name = new Locale("", pointGeo == null ? "" : pointGeo).getDisplayCountry();
        // With geo de and town Berlin this gives Germany - Berlin. A null or empty town returns
        // the country name alone.
        return pointTown == null || pointTown.length() == 0 ? name : name + " - " + pointTown;
    }
}
