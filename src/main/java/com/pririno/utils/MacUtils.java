/*
 * Reads the connected Wi-Fi network's name and BSSID from WifiManager into a new MacAddress
 * object; when no connection info exists, the object is returned with its fields unset.
 */
package com.pririno.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pririno.bean.AttendanceStaffInfo;

public class MacUtils {

    /**
     * 当前连接的 WIFI：名称（去掉系统加的引号）和路由器 MAC 地址（BSSID）
     */
    public static AttendanceStaffInfo.MacAddress getConnectedWifiMacAddress(Context context) {
        AttendanceStaffInfo.MacAddress macAddress = new AttendanceStaffInfo.MacAddress();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            String ssid = info.getSSID();
            // Android wraps a named SSID in double quotes, and stripping them leaves the bare
            // name. The length check stops a lone quote character from being cut to an empty
            // string.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            macAddress.setWifi_name(ssid);
            macAddress.setWifi_address(info.getBSSID());
        }
        return macAddress;
    }
}
