/*
 * Computes the great-circle distance between two Baidu map points with the equatorial radius
 * 6378.137 km.
 */
package com.pririno.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * 两个经纬度点之间的球面距离（Haversine 公式），单位公里
 */
public class BaiDuMapGetDistance {

    private static final double EARTH_RADIUS = 6378.137; // 地球半径，公里

    /**
     * @return 距离（公里）的字符串，调用方用 Double.valueOf 取值
     */
    public static String getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(end.longitude) - Math.toRadians(start.longitude);
        // For two equator points one degree of longitude apart, a is sin²(0.0087266) ≈ 0.0000762,
        // and 2·6378.137·asin(0.0087266) ≈ 111.3 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
        return String.valueOf(distance);
    }
}
