/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (not served by any registry; there is no map
 * renderer here): the map shown by a MapView. It keeps what the app sets (whether the own position is shown, the own
 * position, the map status, the overlays) and draws nothing.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
    }

    /** Removes the overlays. */
    public void clear() {
        overlays.clear();
    }
}
