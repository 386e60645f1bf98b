/*
 * Shows the closing notice after a resignation is filled in, with a message built from the time
 * extra, and closes the related resignation screens along with it. The back view, the confirm
 * button and the first press of the hardware back key all do the same thing. Each finishes this
 * activity, then finishes whichever of NewResignationActivity, ResignationSignActivity,
 * ResignationApplyActivity and ResignationSignActivirt has a non-null static instance.
 */
package com.pririno.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

/**
 * Des：离职填写完成后的提示页
 */
public class EmployeeResignationFinishActivity extends BaseActivity {
    private TextView back;

    private TextView content;
    private Button button;
    private String time;
    @Override
    protected void initView() {
        addView(R.layout.activity_employee_resignation_finish);
        BaseApplication.getInstance().addActivity(this);
       back = (TextView) findViewById(R.id.back);

        content = (TextView) findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);

        button = (Button) findViewById(R.id.confirm_resignation);

        // If the time extra is absent, getStringExtra returns null, and string concatenation
        // prints the word null in its place.
        time = getIntent().getStringExtra("time");
        content.setText("提示：如果审批通过，您将于"+time+"后无法登录系统");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (NewResignationActivity.instance != null){
                    NewResignationActivity.instance.finish();
                }
                if (ResignationSignActivity.instance != null){
                    ResignationSignActivity.instance.finish();
                }

                if (ResignationApplyActivity.instance != null) {
                    ResignationApplyActivity.instance.finish();
                }
                if (ResignationSignActivirt.instance != null){
                    ResignationSignActivirt.instance.finish();
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (NewResignationActivity.instance != null){
                    NewResignationActivity.instance.finish();
                }
                if (ResignationSignActivity.instance != null){
                    ResignationSignActivity.instance.finish();
                }

                if (ResignationApplyActivity.instance != null) {
                    ResignationApplyActivity.instance.finish();
                }
                if (ResignationSignActivirt.instance != null){
                    ResignationSignActivirt.instance.finish();
                }
            }
        });


    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of the back key, with repeat count 0, runs the closing
        // sequence, so holding the key does not repeat it. The event is passed on to
        // super.dispatchKeyEvent in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                //按下
                case KeyEvent.ACTION_DOWN:
                    //重复按下 第一次进行判断时，return 0，重复按下时 ，return > 0 ;
                    if (event.getRepeatCount() == 0) {
                        finish();
                        if (NewResignationActivity.instance != null){
                            NewResignationActivity.instance.finish();
                        }
                        if (ResignationSignActivity.instance != null){
                            ResignationSignActivity.instance.finish();
                        }

                        if (ResignationApplyActivity.instance != null) {
                            ResignationApplyActivity.instance.finish();
                        }
                        if (ResignationSignActivirt.instance != null){
                            ResignationSignActivirt.instance.finish();
                        }
                    }
                    break;
                // 松开
                case KeyEvent.ACTION_UP:
                    break;
                //其它
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
