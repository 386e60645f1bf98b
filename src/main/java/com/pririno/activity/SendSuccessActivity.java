/*
 * Confirmation screen that reuses the resignation-finish layout and reveals its confirm view;
 * tapping either the back view or the confirm view simply closes the screen.
 */
package com.pririno.activity;

import android.view.View;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

public class SendSuccessActivity extends BaseActivity {
    private TextView back ;
    private TextView content ;

    @Override
    protected void initView() {
        addView(R.layout.activity_employee_resignation_finish);
        BaseApplication.getInstance().addActivity(this);
        back = (TextView) findViewById(R.id.back);
        content = (TextView) findViewById(R.id.confirm_resignation);
        // The confirm view starts hidden in the shared layout, so it is made visible here to act
        // as a second close button.
        content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
