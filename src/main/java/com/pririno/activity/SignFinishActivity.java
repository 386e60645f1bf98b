/*
 * Closing screen of the employee signing flow. On creation it marks the flow as done by writing
 * statuss "1" and steps "5" to the "EmployeeDatas" preferences, closes the welcome screen, and
 * reads the signature count from "AddEm". Submit deletes the numbered signature images, finishes
 * the earlier flow screens through their static instances, and opens MainActivity with type 1. The
 * back key is swallowed, so submit is the only way out.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pririno.R;
import com.pririno.base.BaseApplication;

import java.io.File;

public class SignFinishActivity extends AppCompatActivity {
    private Button submit;
/**
 * Stays 0 unless "AddEm" holds a non-zero "aaa" value.
 */
private int signCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_sign_finish);

        submit = (Button) findViewById(R.id.submit);
        SharedPreferences sharedPreferences = getSharedPreferences("EmployeeDatas", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("statuss", "1");
        editor.putString("steps", "5");
        editor.commit();
        if (EmployeeWelcomeActivity.instance !=null) {
            EmployeeWelcomeActivity.instance.finish();
        }
        SharedPreferences shared = getSharedPreferences("AddEm", MODE_PRIVATE);
       if (shared.getInt("aaa",0) !=0) {
           signCount = shared.getInt("aaa",0);
       };


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remove the stored signature images
                for (int i = 0; i <signCount-1; i++) {
                    File f = new File("/sdcard/sign_name"+i+".png");
                    if (f.exists()) {
                        f.delete();
                    }

                }
                // Each screen is finished only if its static instance is set, so screens that were
                // never opened are skipped.
                if (EmployeeEntryActivity.instance!= null) {
                    EmployeeEntryActivity.instance.finish();
                }
                if(EmployeeActivity.instance!=null) {
                    EmployeeActivity.instance.finish();
                }
                RuleSignActivity.instace.finish();
                if (RegulatoryFrameworkActivity.instance != null) {
                    RegulatoryFrameworkActivity.instance.finish();
                }
                // MainActivity receives the extra "type" = 1 before this screen finishes.
                startActivity(new Intent(SignFinishActivity.this, MainActivity.class).putExtra("type", 1));
                finish();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
