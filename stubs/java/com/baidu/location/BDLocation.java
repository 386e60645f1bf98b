/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any registry): one position fix
 * as LocationClient reports it. The stand-in's fixes are network fixes (TypeNetWorkLocation) at the position a
 * setting gives (see LocationClient), so speed, satellites, altitude and direction are not measured and read 0.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String time;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String locationDescribe;
    private final List<Poi> poiList;

    BDLocation(int locType, String time, double latitude, double longitude, float radius, String addrStr,
               String locationDescribe, List<Poi> poiList) {
        this.locType = locType;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
        this.poiList = poiList;
    }

    /** How the fix was made or why it failed (the Type* constants). */
    public int getLocType() {
        return locType;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Street address, when the option asked for it; else null. */
    public String getAddrStr() {
        return addrStr;
    }

    /** "在…附近", when the option asked for it; else null. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Points of interest near the fix, when the option asked for them; else null. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    /** km/h; GPS fixes only. */
    public float getSpeed() {
        return 0f;
    }

    /** GPS fixes only. */
    public int getSatelliteNumber() {
        return 0;
    }

    /** Metres; GPS fixes only. */
    public double getAltitude() {
        return 0d;
    }

    /** Degrees clockwise from north; GPS fixes only. */
    public float getDirection() {
        return 0f;
    }

    /** The mobile operator of a network fix; 0 = unknown. */
    public int getOperators() {
        return 0;
    }
}
