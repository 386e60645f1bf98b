/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served by any registry; there is no map
 * renderer here): a plain FrameLayout with a light background, holding the BaiduMap that getMap() returns.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Activity lifecycle hooks of the real view (it pauses and resumes its renderer); nothing to do here. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops what the map held. */
    public void onDestroy() {
        map.clear();
    }
}
