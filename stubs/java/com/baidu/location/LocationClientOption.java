/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (not served by any registry): the
 * settings a LocationClient works with. The stand-in LocationClient uses the scan span (a fix every scanSpan ms when
 * it is 1000 or more, else one fix per start) and whether the address, the location description and the POI list
 * are wanted; the other settings concern the device's GPS and the SDK's service and are only kept.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;
    private boolean openGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException;
    private boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Coordinate system of the results ("bd09ll", "gcj02"); the stand-in reports the set position as it is given. */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between fixes; below 1000 means a single fix per start(). */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    /** The older way to ask for the address: "all" wants it. */
    public void setAddrType(String type) {
        isNeedAddress = "all".equals(type);
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }

    boolean isNeedLocationDescribe() {
        return isNeedLocationDescribe;
    }

    boolean isNeedLocationPoiList() {
        return isNeedLocationPoiList;
    }
}
