/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any registry; there is no
 * location device here). It reports fixes at the position a setting gives, so attendance can be tried at or away
 * from the office: the Java system properties hr.lat and hr.lng (degrees, bd09ll), hr.addr (the street address) and
 * hr.place (the place the location description names: "在<place>附近"). Unset, they give the head office of the
 * stand-in server's data (39.9087, 116.3975, 北京市东城区东长安街, 天安门). Fixes are delivered to the registered
 * listeners on the main looper: with a scan span of 1000 ms or more, one every scanSpan ms from start() until stop()
 * (the first after one span, as a first fix takes a while on a device); otherwise one fix right after start().
 * A fix carries the device's clock, which -Dhr.now (unix seconds, the setting that fixes the stand-in server's clock)
 * fixes too, so the app and the server agree on the time of a try.
 */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    static final String DEFAULT_LAT = "39.9087";
    static final String DEFAULT_LNG = "116.3975";
    static final String DEFAULT_ADDR = "北京市东城区东长安街";
    static final String DEFAULT_PLACE = "天安门";
    /** The accuracy this stand-in claims for its fixes, in metres. */
    private static final float RADIUS = 10f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            } else {
                started = false;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(fix);
        started = true;
        int span = option.getScanSpan();
        if (span >= 1000) {
            handler.postDelayed(fix, span);
        } else {
            handler.post(fix);
        }
    }

    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** Keeps locating while the app is in the background on a device; there is no background service here. */
    public void enableLocInForeground(int id, Notification notification) {
    }

    /** Ends what enableLocInForeground began; there is nothing to end here. */
    public void disableLocInForeground(boolean removeNotification) {
    }

    private BDLocation locate() {
        double latitude = Double.parseDouble(System.getProperty("hr.lat", DEFAULT_LAT));
        double longitude = Double.parseDouble(System.getProperty("hr.lng", DEFAULT_LNG));
        String addr = option.isNeedAddress() ? System.getProperty("hr.addr", DEFAULT_ADDR) : null;
        String describe = option.isNeedLocationDescribe() ? "在" + System.getProperty("hr.place", DEFAULT_PLACE) + "附近" : null;
        // The setting names no points of interest.
        List<Poi> pois = option.isNeedLocationPoiList() ? new ArrayList<Poi>() : null;
        String now = System.getProperty("hr.now");
        Date clock = now == null ? new Date() : new Date(Long.parseLong(now) * 1000);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(clock);
        return new BDLocation(BDLocation.TypeNetWorkLocation, time, latitude, longitude, RADIUS, addr, describe, pois);
    }
}
