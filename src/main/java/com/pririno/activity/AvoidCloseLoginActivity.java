/*
 * Shows one switch that stores an on/off setting in the SWITCHTYPE preferences under the key
 * "type", as 1 for on and 0 for off. initView sets the switch from the stored value, and setClick
 * attaches the listener that writes it back. If initView runs before setClick, restoring the saved
 * state writes nothing.
 */
package com.pririno.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

public class AvoidCloseLoginActivity extends BaseActivity {

    private Switch switch_button;
    private ImageView back;

    @Override
    protected void initView() {
        addView(R.layout.activity_avoid_close_login);
        switch_button = (Switch) findViewById(R.id.switch_button);
        back = (ImageView) findViewById(R.id.back);
        BaseApplication.getInstance().addActivity(this);
        SharedPreferences preferences = getSharedPreferences("SWITCHTYPE",MODE_PRIVATE);
        // A missing key reads as 0, so the switch starts unchecked until it has been turned on
        // once.
        int types = preferences.getInt("type",0);
        if (types==1){
            switch_button.setChecked(true);
        }else {
            switch_button.setChecked(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        // Each toggle rewrites the same key, so the last position wins.
        switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    SharedPreferences preferences = getSharedPreferences("SWITCHTYPE",MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type",1);
                    // commit writes synchronously on this thread, so the new value is stored
                    // before the callback returns.
                    editor.commit();
                }else {
                    SharedPreferences preferences = getSharedPreferences("SWITCHTYPE",MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type",0);
                    editor.commit();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to the previous screen; the setting has already been saved on
                // each toggle.
                finish();
            }
        });
    }
}
