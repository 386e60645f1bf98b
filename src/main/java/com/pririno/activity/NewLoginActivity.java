/*
 * A login screen that takes an 18-character identity number through a custom on-screen keyboard
 * instead of the system one. A text watcher and the submit button both check the number with
 * IdentityUtils and open ConfirmLoginActivity with it. Only the submit button also closes this
 * screen. A static instance reference lets the back-press exit logic close this screen together
 * with the welcome and splash screens.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.IdentityUtils;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.view.keyboard.CustomKeyboard;
import com.pririno.view.keyboard.MyKeyboardView;
import com.tencent.bugly.beta.Beta;

import java.lang.reflect.Method;

public class NewLoginActivity extends BaseActivity {

    private Button submit_login;
    private TextView other_login , tv2;
    private NotEmojiEditText login_card;
    /**
     * Set in initView and read in onBackPressed, where it is finished along with the other
     * screens.
     */
    public static NewLoginActivity instance = null;
    private CustomKeyboard mCustomKeyboard;
    private LinearLayout ll1;
    /**
     * 用于记录上次返回键点击的时间
     */
    private long exitTime = 0;//退出判断的事件

    @Override
    protected void initView() {
        addView(R.layout.activity_new_logins);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        other_login = (TextView) findViewById(R.id.other_login);
        login_card = (NotEmojiEditText) findViewById(R.id.login_card);
        submit_login = (Button) findViewById(R.id.submit_login);
        tv2 = (TextView)findViewById(R.id.tv2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);

        // On API 10 and below, input type TYPE_NULL blocks the system keyboard. Newer versions
        // hide it with the window flag and with setShowSoftInputOnFocus(false) called by
        // reflection; any failure there is only logged.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            login_card.setInputType(InputType.TYPE_NULL);
        }else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(login_card, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView) findViewById(R.id.customKeyboard);
        mCustomKeyboard = new CustomKeyboard( context, keyboardView,login_card);
        // The custom keyboard starts hidden while ll1 is shown. Touching the field swaps them, and
        // returning false lets the field still handle the touch.
        mCustomKeyboard.hideKeyboard();
        ll1.setVisibility(View.VISIBLE);
        login_card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCustomKeyboard.showKeyboard();
                ll1.setVisibility(View.GONE);
                return false;
            }
        });
        loadAppInfo();
        Beta.checkUpgrade(false,false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds a text summary of app id, channel and "versionName.versionCode"; for example,
     * versionName 1.2 and versionCode 5 give "version: 1.2.5". Lookup errors are logged.
     */
    private void loadAppInfo(){

        try {
            StringBuilder sb = new StringBuilder();
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            sb.append("appid: ").append("YOUR_BUGLY_APP_ID").append(" ");
            sb.append("channel: ").append("DEBUG").append(" ");
            sb.append("version: ").append(versionName).append(".");
            sb.append(versionCode);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void setClick() {

        other_login.setOnClickListener(this);
        login_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves 18 or more trimmed characters runs the validator. A valid
                // number highlights the button, hides the IME and opens ConfirmLoginActivity, but
                // this screen stays open.
                if (login_card.getText().toString().trim().length() >= 18) {
                   if(!IdentityUtils.isValidatedAllIdcard(login_card.getText().toString().trim())){
                        showToast("身份证号码有误");
                    }else {
                       submit_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
                       InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(login_card.getWindowToken(), 0);
                       Intent intent = new Intent(context, ConfirmLoginActivity.class);
                       intent.putExtra("card_number", login_card.getText().toString().trim());
                       startActivity(intent);
                    }
                } else {
                    // Under 18 characters the button shows its inactive background.
                    submit_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_a2));
                }
            }
        });
        submit_login.setOnClickListener(this);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(ReadRulesActivity.class);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // A back press first closes the custom keyboard if it is open. Otherwise two presses
        // within 2000 ms exit: with exitTime 10000, a press at 11500 is 1500 ms later and exits,
        // while a press at 12500 only restarts the window.
        if(mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        }else {
            if(System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                Toast.makeText(this , "再按一次退出" , Toast.LENGTH_LONG).show();
            }else {
                //应用退出,关闭所有界面
                if (instance!=null)
                {
                    instance.finish();
                }
                if (EmployeeWelcomeActivity.instance != null) {
                    EmployeeWelcomeActivity.instance.finish();
                }

                if (SplashActivity.instance != null) {
                    SplashActivity.instance.finish();
                }

                finish();
                // Ends the process after finishing the tracked screens and this one.
                System.exit(0);
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_login:
                // Submit needs exactly 18 trimmed characters, while the watcher accepts 18 or
                // more. Either way the number must also pass IdentityUtils.
                if (StringUtil.isEmpty(login_card.getText().toString().trim())|| login_card.getText().toString().trim().length() != 18 || !IdentityUtils.isValidatedAllIdcard(login_card.getText().toString().trim())) {
                    showToast("身份证号码有误");
                } else {
                    Intent intent = new Intent(context, ConfirmLoginActivity.class);
                    intent.putExtra("card_number", login_card.getText().toString().trim());
                    startActivity(intent);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is shown and then hidden again at once; then the screen
                    // finishes, so the back stack goes straight to the confirm screen.
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
                    finish();
                }
                break;
        }
    }
}
