/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (not served by any registry): the description
 * of something drawn over the map, handed to BaiduMap.addOverlays.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
