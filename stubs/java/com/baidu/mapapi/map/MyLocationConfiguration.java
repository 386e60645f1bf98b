/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration (not served by any registry): how
 * the map shows the device's own position. The app only names its LocationMode.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /** NORMAL: the position is shown without moving or turning the map. */
    public enum LocationMode {
        NORMAL
    }
}
