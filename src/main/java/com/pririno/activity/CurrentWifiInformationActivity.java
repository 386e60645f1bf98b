/*
 * Shows the name and address of the connected Wi-Fi network, or a separate view when the device is
 * not on Wi-Fi. The check runs in every onResume, so the display is refreshed whenever the screen
 * comes back to the front. The Wi-Fi branch first requests Wi-Fi state, storage and fine location
 * permission through MPermissionUtils. onRequestPermissionsResult hands the system's answer back
 * to that helper, which then calls the listener registered in onResume.
 */
package com.pririno.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.MacUtils;
import com.pririno.utils.NetWorkUtils;

public class CurrentWifiInformationActivity extends BaseActivity {
    private LinearLayout isWifi;
    private TextView wifi;
    private TextView wifiAddress;
    private TextView wifiName;

    @Override
    protected void initView() {
        addView(R.layout.activity_current_wifi_information);
        setTitle("当前WiFi信息");
        wifiName = (TextView) findViewById(R.id.wifi_name);
        wifiAddress = (TextView) findViewById(R.id.wifi_address);
        isWifi = (LinearLayout) findViewById(R.id.wifi_view);
        wifi = (TextView) findViewById(R.id.wifi);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The Wi-Fi details and permission request are used only when getAPNType returns 1; any
        // other value shows the wifi view instead.
        if (NetWorkUtils.getAPNType(context) == 1) {
            MPermissionUtils.requestPermissionsResult(this, 1,
                    new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            isWifi.setVisibility(View.VISIBLE);
                            wifiName.setText(MacUtils.getConnectedWifiMacAddress(context).getWifi_name());
                            // A null address is skipped to avoid calling toUpperCase on null, so
                            // the address text keeps whatever it showed before.
                            if (MacUtils.getConnectedWifiMacAddress(context).getWifi_address() != null) {
                                wifiAddress.setText(MacUtils.getConnectedWifiMacAddress(context).getWifi_address().toUpperCase());
                            }
                            wifi.setVisibility(View.GONE);
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(context);
                        }
                    });
        } else {
            isWifi.setVisibility(View.GONE);
            wifi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is needed so MPermissionUtils can run the granted or denied callback passed
        // in onResume.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
