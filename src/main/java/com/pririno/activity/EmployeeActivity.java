/*
 * Runs a four-step onboarding screen. Step 1 photographs an identity card and uploads it. Step 2
 * collects personal details, then a signature that is placed into HTML from the server. Step 3
 * shows a contract that is signed the same way, and step 4 lists rules. initViewMethod reads the
 * employee record and the current step from SharedPreferences ("EmployeeData", overridden by a
 * nonzero "STEPS" value) and shows the matching panel; the photo, step 2 signature and contract
 * signature uploads each store the next step number in "STEPS", so a reopened screen resumes
 * there. Photos and signatures come back through onActivityResult from CameraActivity and
 * HandWriteActivity, and signatures travel as files /sdcard/sign_name<n>.png numbered by
 * signIndex, which is kept in "AddEm" and reloaded in onResume. Requests are Volley
 * JsonObjectPostRequests added to queue, and each upload button is unhooked while its request is
 * in flight and hooked back on failure.
 */
package com.pririno.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.pririno.R;
import com.pririno.adapter.RulesAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.Rules;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.utils.photo.util.BitmapUtils;
import com.pririno.utils.photo.util.CommonUtils;
import com.pririno.utils.photo.util.FrescoUtils;
import com.pririno.view.MyWebView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 入职
 */

public class EmployeeActivity extends BaseActivity {
    /**
     * name, staff_id, company_id, id and title_type are read from the "EmployeeData" preferences
     * in initViewMethod and stay fixed for the life of the screen. postData, postInformationSign,
     * postPhoto and postInformation each send name, staff_id and company_id, and postInformation
     * sends id as card_number.
     */
    private String name;
    private String company_code;
    private String staff_id;
    /**
     * Holds the step 2 HTML from postInformation, with the signature image added by the 500 result
     * branch, until step2_submit_next overwrites it with the path of the signature file; anything
     * reading it as HTML must run before that click.
     */
    private String url;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView step1;
    private TextView step2;
    private TextView step3;
    private TextView step4;
    /**
     * Numeric suffix of the signature files /sdcard/sign_name<signIndex>.png. It starts at 10, is
     * saved in "AddEm" under "aaa" after each signature, and onResume loads it back.
     */
    private int signIndex = 10;
    private String id;
    private Button submitPhoto;
    private Button labor_contract_sign;
    boolean mHasSelectedOnce;
    private String company_id;
    private Button step2_post;
    private LinearLayout step2_ll;
    private MyWebView step2_webview;
    private Button step2_next;
    private LinearLayout step2_lls;
    private RelativeLayout ll1;
    private RelativeLayout step3_rl;
    private Button labor_next;
    private MyWebView labor_contract_webview;
    private LinearLayout step4_ll;
    private Button step4_rules_submit;
    /**
     * Rules shown in step4_lv. getStep4Data appends to this list and the item click reads the
     * clicked position from it, so rows and entries share one order.
     */
    private ArrayList<Rules> data = new ArrayList<>();
    private ListView step4_lv;
    private ScrollView step2_scroll;
    /**
     * Contract HTML from getData, already wrapped in the no-select anchor; the 400 result branch
     * replaces the signature marker inside this wrapped string and then wraps it once more.
     */
    private String contract_url;
    private TextView back;
    private LinearLayout web_ll;
    private String title_type;
    private TextView info_healthy;
    private TextView info_marriage;
    private TextView info_education;
    private TextView info_household;
    private ArrayList<String> sex_type = new ArrayList<>();
    private ArrayList<String> marriage_type = new ArrayList<>();
    private ArrayList<String> healthy_type = new ArrayList<>();
    private ArrayList<String> account_type = new ArrayList<>();
    private ArrayList<String> leave_type = new ArrayList<>();

    private ArrayList<String> minzu = new ArrayList<>();

    private Button submit;
    private NotEmojiEditText info_name;
    private NotEmojiEditText info_tel;
    private NotEmojiEditText info_address;
    /**
     * Sex sent by postInformation, worked out at the end of initViewMethod from the second-to-last
     * character of id.
     */
    private String sex_types = "";
    Unbinder unbinder;
    /**
     * Written only by the 300 result branch, as the external storage path of signature file number
     * signIndex.
     */
    public static String signPath;//签名文件路径
    /**
     * Static handle to the live screen, set in initViewMethod and cleared by onDestroy only while
     * it still points at the instance being destroyed.
     */
    public static EmployeeActivity instance = null;
    /**
     * Step to show. It is read from "EmployeeData" and replaced by a nonzero "STEPS" value, and
     * initViewMethod handles the values 1 to 4.
     */
    private int steps;
    private int step_record;
    private RelativeLayout child_count;
    private TextView count;
    private LinearLayout web_ll2;

    @Nullable
    @BindView(R.id.confirm)
    Button confirm;
    @Nullable
    @BindView(R.id.confirm_information)
    Button confirm_information;
    @Nullable
    @BindView(R.id.iv)
    SimpleDraweeView mImageView;
    @Nullable
    @BindView(R.id.photo)
    ImageView photo;
    @Nullable
    @BindView(R.id.sign_name)
    ImageView sign_name;
    /**
     * Image file shared by the camera launch, the result pipeline and the confirm click. The
     * pipeline replaces it with the file it writes, and confirm uploads whatever it holds at the
     * time of the tap.
     */
    File mFile;

    @Override
    protected void initView() {
        addView(R.layout.activity_employee);
        BaseApplication.getInstance().addActivity(this);
        initViewMethod();
    }

    /**
     * Restores saved progress and builds the step panels. It reads identity fields and the step
     * from preferences, finds all views, fills the choice lists for the picker dialogs, sets the
     * step 3 caption from title_type, shows only the panel for the current step and finally
     * derives sex_types from id. The step 3 and step 4 branches start their own server loads, so a
     * screen opened at those steps has no content until the response arrives.
     */
    private void initViewMethod() {
        instance = this;
        SharedPreferences preferences = getSharedPreferences("EmployeeData", MODE_PRIVATE);
        id = preferences.getString("id", "");
        name = preferences.getString("name", "");
        company_code = preferences.getString("company_code", "");
        staff_id = preferences.getString("staff_id", "");
        company_id = preferences.getString("company_id", "");
        title_type = preferences.getString("type", "1");
        // EmployeeData must hold "steps" as a decimal string; the empty default would make
        // Integer.valueOf throw NumberFormatException and the screen would not open.
        steps = Integer.valueOf(preferences.getString("steps", ""));
        SharedPreferences preferences1 = getSharedPreferences("STEPS", MODE_PRIVATE);
        step_record = Integer.valueOf(preferences1.getString("steps", "0"));
        // A saved "STEPS" value wins over the employee record. Example: EmployeeData steps "1" and
        // STEPS steps "3" give steps = 3, so the contract panel opens and getData runs. STEPS is
        // written with "2", "3" or "4" by the success handlers of postData, postInformationSign
        // and postPhoto.
        if (step_record != 0) {
            steps = step_record;
        }
        step1_photo = (RelativeLayout) findViewById(R.id.step1_photo);
        // The photo preview stays hidden until a camera result arrives in onActivityResult.
        step1_photo.setVisibility(View.GONE);
        back = (TextView) findViewById(R.id.back);
        // Binding runs after addView has set the layout, so the @BindView fields can find their
        // views; unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        ll1 = (RelativeLayout) findViewById(R.id.ll_step1);
        ll1.setVisibility(View.VISIBLE);
        minzu.add("汉族");
        minzu.add("少数民族");

        submitPhoto = (Button) findViewById(R.id.confirm);
        step1 = (TextView) findViewById(R.id.step1_name);
        step2 = (TextView) findViewById(R.id.step2_name);
        step3 = (TextView) findViewById(R.id.step3_name);
        step4 = (TextView) findViewById(R.id.step4_name);
        labor_contract_webview = (MyWebView) findViewById(R.id.labor_contract_webview);
        labor_contract_webview.getSettings().setJavaScriptEnabled(true);
        web_ll = (LinearLayout) findViewById(R.id.web_ll);
        web_ll2 = (LinearLayout) findViewById(R.id.web_ll2);
        labor_contract_webview.getSettings().setSupportZoom(true);//可以缩放
        labor_contract_webview.getSettings().setBuiltInZoomControls(true);
        labor_contract_webview.getSettings().setDisplayZoomControls(false);//隐藏缩放控件
        labor_contract_webview.getSettings().setUseWideViewPort(true);
        labor_contract_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //适应内容大小
        labor_contract_webview.getSettings().setLoadWithOverviewMode(true);
        labor_contract_sign = (Button) findViewById(R.id.labor_contract_sign);
        step2_ll = (LinearLayout) findViewById(R.id.step2_ll);
        step2_post = (Button) findViewById(R.id.step2_submit_table);
        step2_webview = (MyWebView) findViewById(R.id.step2_webview);
        step2_next = (Button) findViewById(R.id.step2_submit_next);
        step4_ll = (LinearLayout) findViewById(R.id.step4_ll);
        step4_rules_submit = (Button) findViewById(R.id.step4_rules_submit);
        step4_lv = (ListView) findViewById(R.id.step4s_rules_lv);
        step2_lls = (LinearLayout) findViewById(R.id.step2_lls);
        tv1 = (TextView) findViewById(R.id.iv_img);
        tv2 = (TextView) findViewById(R.id.iv2_img);
        tv3 = (TextView) findViewById(R.id.iv3_img);
        tv4 = (TextView) findViewById(R.id.iv4_img);
        iv1 = (ImageView) findViewById(R.id.select_step1);
        iv2 = (ImageView) findViewById(R.id.select_step2);
        iv3 = (ImageView) findViewById(R.id.select_step3);
        iv4 = (ImageView) findViewById(R.id.select_step4);
        step3_rl = (RelativeLayout) findViewById(R.id.step3_rl);
        labor_next = (Button) findViewById(R.id.labor_next);
        count = (TextView) findViewById(R.id.count);
        step2_scroll = (ScrollView) findViewById(R.id.step2_scroll);
        child_count = (RelativeLayout) findViewById(R.id.child_count);


        // title_type picks the step 3 caption for types 1 to 4. Any other number keeps the
        // layout's caption, and a non-numeric value makes Integer.valueOf throw. The same four
        // types decide in the 400 branch whether the signature is put into the contract.
        if (Integer.valueOf(title_type) == 1) {
            step3.setText("劳动合同");
        }
        if (Integer.valueOf(title_type) == 2) {
            step3.setText("实习生协议");
        }
        if (Integer.valueOf(title_type) == 3) {
            step3.setText("劳务合同");
        }
        if (Integer.valueOf(title_type) == 4) {
            step3.setText("劳务派遣");
        }

        step2_webview.getSettings().setJavaScriptEnabled(true);
        step2_webview.getSettings().setSupportZoom(false);//不可缩放
        step2_webview.getSettings().setUseWideViewPort(true);
        step2_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //适应内容大小
        step2_webview.getSettings().setLoadWithOverviewMode(true);
        // Because the WebView is not focusable, taps on it do not take focus or raise the
        // keyboard, and clicks still reach the view.
        step2_webview.setFocusable(false);//设置WebView触摸时不能获取到焦点
        step2_webview.setClickable(true);
        submit = (Button) findViewById(R.id.submit);
        info_name = (NotEmojiEditText) findViewById(R.id.name);
        info_name.setOnClickListener(null);
        info_education = (TextView) findViewById(R.id.education);
        info_marriage = (TextView) findViewById(R.id.marriage);
        info_healthy = (TextView) findViewById(R.id.healthy);
        info_household = (TextView) findViewById(R.id.account);
        info_tel = (NotEmojiEditText) findViewById(R.id.effective_tel);
        info_address = (NotEmojiEditText) findViewById(R.id.effective_address);
        sex_type.add("男");
        sex_type.add("女");
        marriage_type.add("未婚");
        marriage_type.add("已婚");
        account_type.add("城镇户口");
        account_type.add("农村户口");
        // education, healthy and leave are declared further down, but field initializers run when
        // the object is constructed, before initView, so these arrays are already filled when the
        // loops read them.
        for (int i = 0; i < education.length; i++) {
            education_type.add(education[i]);
        }
        for (int i = 0; i < healthy.length; i++) {
            healthy_type.add(healthy[i]);
        }
        for (int i = 0; i < leave.length; i++) {
            leave_type.add(leave[i]);
        }
        // The name field starts with the stored name. It can still be edited, but postInformation
        // sends the stored name, not the edited text.
        info_name.setText(name);
        // Each of the four branches shows one panel, paints that step's caption white with the
        // select_type_white badge and shows only that step's marker image. Any other step value
        // leaves the panels as the layout sets them, with ll1 visible.
        if (steps == 1) {
            ll1.setVisibility(View.VISIBLE);
            step2_lls.setVisibility(View.GONE);
            step2_ll.setVisibility(View.GONE);
            step3_rl.setVisibility(View.GONE);
            step4_ll.setVisibility(View.GONE);
            step1.setTextColor(getResources().getColor(R.color.white));
            step2.setTextColor(getResources().getColor(R.color.unsel_color));
            step3.setTextColor(getResources().getColor(R.color.unsel_color));
            step4.setTextColor(getResources().getColor(R.color.unsel_color));
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            step2_scroll.setVisibility(View.GONE);
        }
        if (steps == 2) {
            ll1.setVisibility(View.GONE);
            step2_lls.setVisibility(View.VISIBLE);
            step2_scroll.setVisibility(View.VISIBLE);
            step2_ll.setVisibility(View.GONE);
            step3_rl.setVisibility(View.GONE);
            step4_ll.setVisibility(View.GONE);
            step2.setTextColor(getResources().getColor(R.color.white));
            step1.setTextColor(getResources().getColor(R.color.unsel_color));
            step3.setTextColor(getResources().getColor(R.color.unsel_color));
            step4.setTextColor(getResources().getColor(R.color.unsel_color));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            iv2.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        }
        // The contract HTML is fetched here because a screen reopened at step 3 has nothing else
        // to trigger the load; within one session, getData is called from the step2_submit_next
        // click instead.
        if (steps == 3) {
            ll1.setVisibility(View.GONE);
            step2_lls.setVisibility(View.GONE);
            step2_ll.setVisibility(View.GONE);
            step3_rl.setVisibility(View.VISIBLE);
            step2_scroll.setVisibility(View.GONE);
            getData();
            step4_ll.setVisibility(View.GONE);
            step3.setTextColor(getResources().getColor(R.color.white));
            step2.setTextColor(getResources().getColor(R.color.unsel_color));
            step1.setTextColor(getResources().getColor(R.color.unsel_color));
            step4.setTextColor(getResources().getColor(R.color.unsel_color));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            iv3.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        }
        // Step 4 needs the rules list from the server, since data starts empty on each new
        // instance.
        if (steps == 4) {
            getStep4Data();
            ll1.setVisibility(View.GONE);
            step2_lls.setVisibility(View.GONE);
            step2_ll.setVisibility(View.GONE);
            step3_rl.setVisibility(View.GONE);
            step4_ll.setVisibility(View.VISIBLE);
            step2_scroll.setVisibility(View.GONE);
            step4.setTextColor(getResources().getColor(R.color.white));
            step2.setTextColor(getResources().getColor(R.color.unsel_color));
            step1.setTextColor(getResources().getColor(R.color.unsel_color));
            step3.setTextColor(getResources().getColor(R.color.unsel_color));
            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
            iv4.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        }

        // Sex comes from the second-to-last character of id: an even digit gives 女 and an odd one
        // gives 男. Example: for an id ending in 1234, ss is "3", which is odd, so sex_types is 男.
        // id needs at least two characters and a digit in that place, or substring or
        // Integer.valueOf throws.
        String ss = id.substring(id.length() - 2, id.length() - 1);
        if (Integer.valueOf(ss) % 2 == 0) {
            sex_types = "女";
        } else {
            sex_types = "男";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the signature counter saved in "AddEm". A stored 0, or no stored value, keeps the
     * current signIndex, which is 10 on a new instance. Android calls onActivityResult just before
     * onResume, so whatever a result handler stores replaces the in-memory signIndex at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("AddEm", MODE_PRIVATE);
        if (preferences.getInt("aaa", 0) != 0) {
            signIndex = preferences.getInt("aaa", 0);
        }
    }

    @OnClick(R.id.confirm_information)
    public void Confirm_information(View view) {
        new TedPermission(BaseApplication.applicationContext)
                .setRationaleMessage("我们需要使用您设备上的相机以完成拍照。\n当 Android 系统请求将相机权限授予 Camera 时，请选择『允许』。")
                .setDeniedMessage("如果您不对 Camera2授予相机权限，您将不能完成拍照。")
                .setRationaleConfirmText("确定")
                .setDeniedCloseButtonText("关闭")
                .setGotoSettingButtonText("设定")
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // mFile is created before launch and its path is passed as the "file"
                        // extra; the 100 result branch takes the path back from the returned
                        // intent, not from mFile.
                        Intent intent = new Intent(context, CameraActivity.class);
                        mFile = CommonUtils.createImageFile("mFile");
                        intent.putExtra("file", mFile.toString());
                        intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        intent.putExtra("hideBounds", false);
                        intent.putExtra("maxPicturePixels", 8294400);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.photo)
    public void Photo(View view) {
        new TedPermission(BaseApplication.applicationContext)
                .setRationaleMessage("我们需要使用您设备上的相机以完成拍照。\n当 Android 系统请求将相机权限授予降机 时，请选择『允许』。")
                .setDeniedMessage("如果您不对 降机授予相机权限，您将不能完成拍照。")
                .setRationaleConfirmText("确定")
                .setDeniedCloseButtonText("关闭")
                .setGotoSettingButtonText("设定")
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(context, CameraActivity.class);
                        mFile = CommonUtils.createImageFile("mFile");
                        intent.putExtra("file", mFile.toString());
                        intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        intent.putExtra("hideBounds", false);
                        intent.putExtra("maxPicturePixels", 8294400);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these result codes are handled; a cancelled result or any other code changes
        // nothing. requestCode is tested before resultCode, so a handled result under request 100
        // or 200 always takes a photo path. The signing launches use requests 500 and 1, so their
        // results reach the result-code branches.
        if (resultCode == Activity.RESULT_OK
                ||resultCode==200
                || resultCode == 300
                ||resultCode==500
                ||resultCode==600
                ||resultCode==400) {
            if (requestCode == 100) {
                // A camera result without an intent carries no file path, so it is ignored.
                if (data == null) {
                    return;
                }
                // step1_type is set at once, before the background pipeline has finished, and it
                // is what lets the confirm click go on to the upload.
                step1_type = 1;
                step1_photo.setVisibility(View.VISIBLE);
                photo.setVisibility(View.GONE);
                confirm_information.setVisibility(View.GONE);
                mFile = new File(data.getStringExtra("file"));
                // Compression, cropping and writing run on the io scheduler, and only the final
                // callback touches views, on the main thread. writeBitmapToFile under the name
                // "mFile" returns the file that replaces mFile, which confirm then uploads.
                Observable.just(mFile)
                        .map(file -> BitmapUtils.compressToResolution(file, 2073600L))
                        .map(bitmap -> BitmapUtils.crop(bitmap))
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "mFile"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            mFile = file;

                            // The processed file can have the same path as an earlier shot, so
                            // both Fresco caches are cleared for that uri; otherwise the preview
                            // could still show the older image.
                            final Uri uri = Uri.parse("file://" + mFile.toString());
                            final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);

                            // The preview is decoded at 240 by 164 for mImageView; the upload
                            // reads the full file, not this preview.
                            FrescoUtils.load("file://" + mFile.toString())
                                    .resize(240, 164)
                                    .into(mImageView);
                            mHasSelectedOnce = true;
                        }, throwable -> throwable.printStackTrace());
            } else if ( requestCode == 200) {

                // Same preview flow as request 100, except that the source is a new mFile from
                // CommonUtils.createImageFile instead of a path from the result intent, and the
                // bitmap is rotated instead of cropped.
                step1_type = 1;
                mFile = CommonUtils.createImageFile("mFile");
                step1_photo.setVisibility(View.VISIBLE);
                photo.setVisibility(View.GONE);
                confirm_information.setVisibility(View.GONE);
                Observable.just(mFile)
                        .map(file -> BitmapUtils.compressToResolution(file, 2073600L))
                        .map(bitmap -> BitmapUtils.rotate(bitmap))
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "mFile"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            mFile = file;

                            final Uri uri = Uri.parse("file://" + mFile.toString());
                            final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);

                            FrescoUtils.load("file://" + mFile.toString())
                                    .resize(240, 164)
                                    .into(mImageView);
                            mHasSelectedOnce = true;
                        });
            } else if (resultCode == 300) {//签名
                signPath = (Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "sign_name" + signIndex + ".png");
                // The file for number signIndex has just been read, then signIndex goes up by one
                // and the old number is stored. With signIndex = 10 this reads sign_name10.png and
                // stores 10. The onResume that follows sets signIndex back to 10, so the next
                // signature uses number 10 again.
                signIndex++;
                SharedPreferences preferences1 = getSharedPreferences("AddEm", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences1.edit();
                editor.putInt("aaa", signIndex - 1);
                editor.commit();
                // After the signature, the confirm button is shown and the photo button is hidden.
                confirm.setVisibility(View.VISIBLE);
                confirm_information.setVisibility(View.GONE);

                // inSampleSize 2 decodes at half width and half height, a quarter of the pixels:
                // an 800 by 600 file shows as 400 by 300. If the file cannot be decoded,
                // decodeFile returns null and the ImageView is cleared.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                Bitmap bm = BitmapFactory.decodeFile(signPath, opts);
                sign_name.setImageBitmap(bm);
            } else if (resultCode == 500) {
                // The signing button gives way to the next button, and web_ll stops opening the
                // signer, so the signed page cannot be signed again from this panel.
                step2_post.setVisibility(View.GONE);
                step2_next.setVisibility(View.VISIBLE);
                web_ll.setOnClickListener(null);
                // Every <!--#sign#--> marker in the server HTML becomes an absolutely placed image
                // of signature file number signIndex. With signIndex = 10 the page shows
                // sign_name10.png. If the page has no marker, it loads without a signature.
                url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:150px;\"" +
                        "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signIndex + ".png\" alt=\"\">");
                // signIndex moves on by 2 but signIndex - 1 is stored. With signIndex = 10,
                // signIndex becomes 12 and 11 is stored. onResume runs right after this result and
                // sets signIndex to 11, so step2_submit_next then reads sign_name10.png, the same
                // file embedded above.
                signIndex += 2;
                SharedPreferences preferences1 = getSharedPreferences("AddEm", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences1.edit();
                editor.putInt("aaa", signIndex - 1);
                editor.commit();
                // url already carries the anchor added in postInformation, so after signing the
                // HTML sits inside two such anchors.
                url = "<a onselectstart = \"return false\">" + url + "</a>";
                // A null base URL is passed, and the edited HTML replaces the unsigned page in the
                // same WebView.
                step2_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);

            } else if(resultCode==400){
                // Contract signing result: web_ll2 stops launching the signer, the sign button is
                // swapped for labor_next, and the signature image is put into the contract HTML.
                web_ll2.setOnClickListener(null);

                labor_contract_sign.setVisibility(View.GONE);
                labor_next.setVisibility(View.VISIBLE);

                // The four type checks insert the same tag at left 650px. For a title_type outside
                // 1 to 4 no image is inserted, yet the counter below still moves on.
                if (Integer.valueOf(title_type) == 1) {
                    contract_url = contract_url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signIndex + ".png\" alt=\"\">");
                }
                if (Integer.valueOf(title_type) == 2) {
                    contract_url = contract_url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signIndex + ".png\" alt=\"\">");
                }
                if (Integer.valueOf(title_type) == 3) {
                    contract_url = contract_url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signIndex + ".png\" alt=\"\">");
                }
                if (Integer.valueOf(title_type) == 4) {
                    contract_url = contract_url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signIndex + ".png\" alt=\"\">");
                }

                // Same counter rule as the step 2 signature. With signIndex = 10, the contract
                // shows sign_name10.png, signIndex becomes 12 and 11 is stored. After onResume,
                // signIndex is 11, and labor_next reads number signIndex - 1 = 10.
                signIndex += 2;
                SharedPreferences preferences1 = getSharedPreferences("AddEm", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences1.edit();
                editor.putInt("aaa", signIndex - 1);
                editor.commit();
                contract_url = "<a onselectstart = \"return false\">" + contract_url + "</a>";
                // contract_url now holds the HTML with the marker replaced, wrapped a second time,
                // as in the step 2 handling.
                labor_contract_webview.loadDataWithBaseURL(null, contract_url, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Uploads the base64 identity photo for step 1. The confirm click unhooks submitPhoto before
     * calling this. Code 200 moves the UI to step 2 and leaves the button unhooked; any other code
     * or a network error hooks it back so the user can retry.
     */
    private void postData(String photo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", company_id);
        params.put("staff_id", staff_id);
        params.put("id_card", photo);
        params.put("staff_name", name);
        params.put("type", title_type);

        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTID, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only code 200 counts as success; optInt returns 0 when the field is
                        // missing, and that takes the retry path.
                        if (response.optInt("code") == 200) {
                            submitPhoto.setOnClickListener(null);

                            step2_lls.setVisibility(View.VISIBLE);
                            step2_scroll.setVisibility(View.VISIBLE);
                            step2.setTextColor(getResources().getColor(R.color.white));
                            step1.setTextColor(getResources().getColor(R.color.unsel_color));
                            step3.setTextColor(getResources().getColor(R.color.unsel_color));
                            step4.setTextColor(getResources().getColor(R.color.unsel_color));

                            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
                            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));

                            iv2.setVisibility(View.VISIBLE);
                            iv1.setVisibility(View.GONE);
                            iv3.setVisibility(View.GONE);
                            iv4.setVisibility(View.GONE);
                            ll1.setVisibility(View.GONE);

                            // Saving "2" in STEPS makes initViewMethod reopen the screen at step
                            // 2; status "0" is stored with it.
                            SharedPreferences preferences1 = getSharedPreferences("STEPS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences1.edit();
                            editor.putString("steps", "2");
                            editor.putString("status", "0");
                            editor.commit();
                        } else {
                            // Any other code only hooks the button back, with no message to the
                            // user.
                            submitPhoto.setOnClickListener(EmployeeActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        submitPhoto.setOnClickListener(EmployeeActivity.this);
                        showToast("网络异常");
                        // The request may have shown a progress dialog, so it is dismissed here
                        // only if it exists and is still showing.
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing())
                            JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
                , params, true));
    }

    /**
     * Sends the step 2 signature with step "2" and the contract type. step2_next is unhooked by
     * the click before this call. On code 200 the screen moves to step 3 and STEPS becomes "3";
     * otherwise the server message or a network toast is shown and the button is hooked back.
     */
    private void postInformationSign(String sign, String step, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", staff_id);
        params.put("company_id", company_id);
        params.put("sign", sign);
        params.put("step", step);
        params.put("type", type);
        params.put("staff_name", name);

        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200) {

                            // The contract panel is shown here, but its HTML was requested by
                            // getData in the same click, so it may arrive before or after this
                            // response.
                            step3_rl.setVisibility(View.VISIBLE);
                            SharedPreferences preferences1 = getSharedPreferences("STEPS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences1.edit();
                            editor.putString("steps", "3");
                            editor.putString("status", "0");
                            editor.commit();

                            step2_next.setOnClickListener(null);

                            step2_ll.setVisibility(View.GONE);
                            step2_scroll.setVisibility(View.GONE);
                            step3.setTextColor(getResources().getColor(R.color.white));
                            step2.setTextColor(getResources().getColor(R.color.unsel_color));
                            step1.setTextColor(getResources().getColor(R.color.unsel_color));
                            step4.setTextColor(getResources().getColor(R.color.unsel_color));

                            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
                            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                            tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                            tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));

                            iv3.setVisibility(View.VISIBLE);
                            iv2.setVisibility(View.GONE);
                            iv1.setVisibility(View.GONE);
                            iv4.setVisibility(View.GONE);

                        } else {
                            // msg from the server is shown as given; optString returns an empty
                            // string when it is missing.
                            showToast(response.optString("msg"));

                            step2_next.setOnClickListener(EmployeeActivity.this);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        step2_next.setOnClickListener(EmployeeActivity.this);
                        showToast("网络异常");
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
                , params, true));
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the contract for this staff member and type and shows it in labor_contract_webview.
     * It is called from initViewMethod at step 3 and from step2_submit_next right after the step 2
     * signature is sent. The loaded HTML is kept in contract_url for the 400 branch to insert the
     * signature; a failed response leaves contract_url as it was.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", staff_id);
        params.put("company_id", company_id);
        params.put("type", title_type);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETLABORCONTRACT,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200) {
                            labor_contract_webview.getSettings().setJavaScriptEnabled(true);//支持js
                            contract_url = response.optJSONObject("data").optString("contract");
                            labor_contract_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            labor_contract_webview.setWebChromeClient(new WebChromeClient());
                            // The anchor whose onselectstart returns false blocks text selection
                            // in the page; contract_url keeps the wrapped string, not the raw
                            // contract.
                            contract_url = "<a onselectstart = \"return false\">" + contract_url + "</a>";
                            labor_contract_webview.loadDataWithBaseURL(null, contract_url, "text/html", "utf-8", null);

                        } else {
                            // A non-200 answer only shows the server message; the contract panel
                            // stays empty.
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing())
                    JsonObjectPostRequest.progressDialog.dismiss();
            }
        }, params, false));
    }

    @Override
    protected void setClick() {
        labor_next.setOnClickListener(this);
        submitPhoto.setOnClickListener(this);
        // Tapping the background of the step 2 form hides the soft keyboard.
        step2_lls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//关闭软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        web_ll.setOnClickListener(this);
        web_ll2.setOnClickListener(this);
        // This is the only exit, since onKeyDown swallows the hardware back key; signature files
        // numbered signIndex or above stay on the sdcard.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes sign_name0.png up to sign_name(signIndex-1).png. With signIndex = 12 that
                // is numbers 0 to 11.
                for (int j = 0; j < signIndex; j++) {
                    File file2 = new File("/sdcard/sign_name" + j + ".png");
                    if (file2.exists()) {
                        file2.delete();
                    }
                }
                finish();
            }
        });
        // The clicked position indexes data directly, which matches the row because the adapter is
        // built on the same list; type 0 is passed to RegulatoryFrameworkActivity.
        step4_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RegulatoryFrameworkActivity.class);
                intent.putExtra("name", data.get(position).getRule_name());
                intent.putExtra("url", data.get(position).getRule_url());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        submit.setOnClickListener(this);

        step2_next.setOnClickListener(this);
        // Opens the same step 2 signer as tapping web_ll: type 2, the current signIndex as "step",
        // request code 500.
        step2_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2)
                        .putExtra("step", signIndex), 500);
            }
        });
        // Rule signing is started without a result, so no result handler here reacts when it
        // returns.
        step4_rules_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RuleSignActivity.class));

            }
        });
        // Opens the children count picker, which sets the count text and childs.
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildCountDialog childCountDialog = new ChildCountDialog(context);
                childCountDialog.show();
            }
        });
        info_education.setOnClickListener(this);
        info_marriage.setOnClickListener(this);
        info_healthy.setOnClickListener(this);
        info_household.setOnClickListener(this);
        // Same contract signer as tapping web_ll2: type 3 under request code 1, whose result is
        // handled by the 400 result-code branch.
        labor_contract_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3)
                        .putExtra("step", signIndex), 1);
            }
        });
    }

    /**
     * Loads the company's rules into data and attaches a new RulesAdapter. Each success appends
     * rows and data is not cleared first, so a second successful call would list the rules again
     * after the first set.
     */
    private void getStep4Data() {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", company_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RULESREGULATIONS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                        data.add(new Rules().getRulesData(response.optJSONArray("data").optJSONObject(i)));
                    }
                    RulesAdapter rulesAdapter = new RulesAdapter(context, data);
                    step4_lv.setAdapter(rulesAdapter);
                } else {
                    // A non-200 answer only shows the message and leaves the list as it was.
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing())
                    JsonObjectPostRequest.progressDialog.dismiss();
            }
        }, params, false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // NationDialog is the education picker, as its code shows.
            case R.id.education:
                NationDialog nationDialog = new NationDialog(context);
                nationDialog.show();
                break;
            case R.id.marriage:
                MarriageDialog marriageDialog = new MarriageDialog(context);
                marriageDialog.show();
                break;
            case R.id.healthy:
                HealthyDialog healthyDialog = new HealthyDialog(context);
                healthyDialog.show();
                break;
            case R.id.account:
                AccountDialog accountDialog = new AccountDialog(context);
                accountDialog.show();
                break;
            case R.id.submit://提交
                // Fields are checked in screen order and the first empty one is named in a toast;
                // postInformation is called only when all of them pass. child_type is 1 only after
                // 已婚 is chosen, and then the children count must be set as well.
                if (child_type == 0) {
                    if (StringUtil.isEmpty(info_name.getText().toString())) {
                        showToast("请填写姓名");
                    } else if (StringUtil.isEmpty(info_marriage.getText().toString())) {
                        showToast("请选择婚姻状态");
                    } else if (StringUtil.isEmpty(info_education.getText().toString())) {
                        showToast("请选择学历");
                    } else if (StringUtil.isEmpty(info_healthy.getText().toString())) {
                        showToast("请选择健康状况");
                    } else if (StringUtil.isEmpty(info_household.getText().toString())) {
                        showToast("请选择户口性质");
                    } else if (!StringUtil.isMobileNO(info_tel.getText().toString())) {
                        showToast("请填写有效联系电话");
                    } else if (StringUtil.isEmpty(info_address.getText().toString())) {
                        showToast("请填写有效联系地址");
                    } else {

                        postInformation();

                    }
                } else if (child_type == 1) {
                    if (StringUtil.isEmpty(info_name.getText().toString())) {
                        showToast("请填写姓名");
                    } else if (StringUtil.isEmpty(info_marriage.getText().toString())) {
                        showToast("请选择婚姻状况");
                    } else if (StringUtil.isEmpty(count.getText().toString())) {
                        showToast("请选子女数量");
                    } else if (StringUtil.isEmpty(info_education.getText().toString())) {
                        showToast("请选择学历");
                    } else if (StringUtil.isEmpty(info_healthy.getText().toString())) {
                        showToast("请选择健康状况");
                    } else if (StringUtil.isEmpty(info_household.getText().toString())) {
                        showToast("请选择户口性质");
                    } else if (!StringUtil.isMobileNO(info_tel.getText().toString())) {
                        showToast("请填写有效联系电话");
                    } else if (StringUtil.isEmpty(info_address.getText().toString())) {
                        showToast("请填写有效联系地址");
                    } else {

                        postInformation();
                    }
                }
                break;
            case R.id.confirm://上传身份证照片
                try {
                    // Upload needs a photo result first (step1_type 1); otherwise the user is
                    // asked to photograph the front of the ID card.
                    if (step1_type == 1) {
                        if (id_card_type == 0) {
                            // isFastDoubleClick filters quick repeat taps on confirm, so one tap
                            // sends at most one upload.
                            if (!ButtonUtils.isFastDoubleClick(R.id.confirm)) {
                                FileInputStream file = null;//确认文件存在
                                try {
                                    // Opening and closing a stream checks that the file exists and
                                    // can be read; if not, FileNotFoundException is caught and the
                                    // click does nothing more.
                                    file = new FileInputStream(mFile.toString());
                                    file.close();
                                    File file1 = new File(mFile.toString());

                                    Uri uri = Uri.fromFile(file1);
                                    if (uri != null) {
                                        Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context, uri);
                                        if (bitmapA != null) {
                                            // submitPhoto is unhooked before the request starts,
                                            // and postData hooks it back on failure.
                                            submitPhoto.setOnClickListener(null);
                                            // The bitmap is scaled by compressScale, then
                                            // base64-encoded into the id_card parameter.
                                            bitmapA = Bitmap2StrByBase64.compressScale(bitmapA);
                                            String s = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmapA);
                                            postData(s);
                                        }
                                    } else {
                                        showToast("上传失败，请重新拍摄");
                                        confirm.setVisibility(View.GONE);
                                        confirm_information.setVisibility(View.VISIBLE);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        showToast("请拍摄身份证正面照");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.step2_submit_next:
                // isFastDoubleClick keeps a quick second tap from sending the signature twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    // Reads the step 2 signature from number signIndex - 1. See the counter example
                    // in the 500 result handler.
                    url = "/sdcard/sign_name" + (signIndex - 1) + ".png";
                    FileInputStream file = null;//确认文件存在
                    try {
                        file = new FileInputStream(url);
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The existence check above only logs an IOException and carries on. Whether
                    // anything is sent depends on the decoded bitmap, and a null bitmap sends
                    // nothing and shows no message.
                    File file1 = new File(url);

                    Uri uri = Uri.fromFile(file1);
                    if (uri != null) {
                        Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context, uri);
                        if (bitmapA != null) {
                            // The button is unhooked until postInformationSign answers, so one
                            // signature is sent once. postInformationSign hooks it back on a server
                            // error or network error.
                            step2_next.setOnClickListener(null);

                            // getData starts the contract fetch alongside the signature upload,
                            // without waiting for its answer, so the contract may already be
                            // loaded when postInformationSign moves the screen to step 3.
                            postInformationSign(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmapA), "2", title_type);
                            getData();
                        }
                    } else {
                        showToast("上传失败，请重新签名");
                    }

                }
                break;
            case R.id.web_ll://点击网页签名
                // Tapping the unsigned step 2 page opens HandWriteActivity with type 2 and the
                // current signIndex under request code 500; the result code it returns picks the
                // branch in onActivityResult.
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2)
                        .putExtra("step", signIndex), 500);
                break;
            case R.id.web_ll2://点击网页签名
                // Same for the contract, with type 3 and request code 1; the 400 result branch
                // builds the signed contract.
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3)
                        .putExtra("step", signIndex),1);
                break;
            case R.id.labor_next://提交劳动合同签名

                    // A quick repeat tap is ignored. If the signature cannot be decoded, the sign
                    // button comes back in place of labor_next so the user signs again.
                    if (!ButtonUtils.isFastDoubleClick(R.id.labor_next)) {
                        try {
                            // The contract signature is also read from number signIndex - 1, like
                            // step 2.
                            int s = signIndex - 1;
                            String url = "/sdcard/sign_name" + s + ".png";
                            File file1 = new File(url);
                            Uri uri = Uri.fromFile(file1);
                            if (uri != null) {
                                Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context, uri);
                                if (bitmapA != null) {
                                    // labor_next stays unhooked until postPhoto hooks it back
                                    // after a failed request.
                                    labor_next.setOnClickListener(null);
                                    String sign = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmapA);
                                    postPhoto(sign, title_type);

                                } else {
                                    // Null here means the signature file for number signIndex - 1
                                    // could not be decoded.
                                    showToast("签名失败，请重新签名");
                                    labor_contract_sign.setVisibility(View.VISIBLE);

                                    labor_next.setVisibility(View.GONE);
                                }

                            } else {
                                showToast("上传失败，请重新签名");
                                labor_contract_sign.setVisibility(View.VISIBLE);

                                labor_next.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
        }
    }

    /**
     * Uploads the contract signature as step "3". On code 200 it moves the screen to step 4,
     * stores "4" in STEPS, loads the rules and deletes the signature files numbered below
     * signIndex; otherwise it shows the message and hooks labor_next back.
     */
    private void postPhoto(String sign, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("staff_id", staff_id);
        params.put("company_id", company_id);
        params.put("step", "3");
        params.put("sign", sign);
        params.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {

                    labor_next.setOnClickListener(null);
                    step4.setTextColor(getResources().getColor(R.color.white));
                    step2.setTextColor(getResources().getColor(R.color.unsel_color));
                    step1.setTextColor(getResources().getColor(R.color.unsel_color));
                    step3.setTextColor(getResources().getColor(R.color.unsel_color));

                    tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type_white));
                    tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                    tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                    tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_type));
                    iv4.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.GONE);
                    iv1.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);

                    step3_rl.setVisibility(View.GONE);
                    // The contract panel is hidden and the rules panel shown, matching the steps
                    // == 4 layout in initViewMethod.
                    step4_ll.setVisibility(View.VISIBLE);

                    // Stored before the rules load, so a restart opens step 4 even if getStep4Data
                    // fails.
                    SharedPreferences preferences1 = getSharedPreferences("STEPS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences1.edit();
                    editor.putString("steps", "4");
                    editor.putString("status", "0");
                    editor.commit();

                    getStep4Data();
                    // Once the step 3 signature is accepted, every signature file numbered below
                    // signIndex is deleted, and step 4 starts.
                    for (int j = 0; j < signIndex; j++) {
                        File file2 = new File("/sdcard/sign_name" + j + ".png");
                        if (file2.exists()) {
                            file2.delete();
                        }
                    }
                } else {
                    showToast(response.optString("msg"));

                    labor_next.setOnClickListener(EmployeeActivity.this);


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                labor_next.setOnClickListener(EmployeeActivity.this);

                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, params, true));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断当前是否需要隐藏软键盘
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can lead to hiding; a null view or any other focused view
        // returns false. The box is the view's position in the window plus its width and height.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at left 100, top 400, 300 wide and 80 high covers x 100 to 400 and y 400 to
            // 480; a tap at (150, 450) keeps the keyboard, and a tap at (50, 450) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * The education choices that NationDialog offers for info_education.
     */
    private String[] education = {"高中及以下", "专科", "本科", "硕士及以上"};
    /**
     * Choices for the health picker and for leave_type; like education, they are copied into the
     * lists in initViewMethod.
     */
    private String[] healthy = {"健康", "曾有工伤", "其他"};
    private String[] leave = {"个人辞职", "单位解雇", "合同终止"};
    /**
     * Filled from education in initViewMethod and shown by NationDialog.
     */
    private ArrayList<String> education_type = new ArrayList<>();

    /**
     * 0 until a camera result arrives, then 1; the confirm click refuses to upload while it is 0.
     */
    private int step1_type = 0;
    private int id_card_type = 0;
    private RelativeLayout step1_photo;
    /**
     * 1 when the marriage picker chose 已婚, otherwise 0; it decides whether submit checks the child
     * count and whether postInformation sends childs.
     */
    private int child_type = 0;
    /**
     * Children text sent by postInformation when child_type is 1. ChildCountDialog sets it and
     * choosing 未婚 clears it.
     */
    private String childs;


    /**
     * Bottom sheet with a non-looping wheel over education_type; confirming writes the chosen
     * entry into info_education. The picker dialogs below use the same layout and pattern, each
     * with its own list and target view.
     */
    private class NationDialog extends Dialog {
        public NationDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);//底部
            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);

            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择学历");
            loopView.setNotLoop();
            // A one-element array holds the selected index because the anonymous listener can only
            // capture effectively final locals. It starts at 0, so confirming without moving the
            // wheel picks the first entry.
            final int[] s = {0};
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(education_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    info_education.setText(education_type.get(s[0]));
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Marriage picker. Besides setting info_marriage, it shows or hides the children count row and
     * sets child_type to match.
     */
    private class MarriageDialog extends Dialog {
        public MarriageDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);//底部

            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);

            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择是否结婚");
            loopView.setNotLoop();
            final int[] s = {0};
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(marriage_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    info_marriage.setText(marriage_type.get(s[0]));

                    // Choosing 未婚 clears childs but leaves the count text on screen; with
                    // child_type 0 that text is neither checked nor sent.
                    if (marriage_type.get(s[0]).equals("已婚")) {
                        child_count.setVisibility(View.VISIBLE);
                        child_type = 1;
                    } else if (marriage_type.get(s[0]).equals("未婚")) {
                        child_count.setVisibility(View.GONE);
                        childs = "";
                        child_type = 0;
                    }
                    dismiss();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Children count picker over a fixed list built each time the dialog opens. The count view
     * shows the short item, while childs holds the longer text sent to the server.
     */
    private class ChildCountDialog extends Dialog {
        public ChildCountDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);//底部

            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择子女数量");
            list.clear();
            list.add("0");
            list.add("1");
            list.add("2");
            list.add("2以上");
            loopView.setNotLoop();
            final int[] s = {0};
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    count.setText(list.get(s[0]));

                    // The index maps to text: 0 to 子女0人, 1 to 子女1人, 2 to 子女2人 and 3 to 子女2人以上.
                    // Example: choosing 2以上 (index 3) shows 2以上 and sets childs to 子女2人以上.
                    if (s[0] == 0) {
                        childs = "子女0人";
                    }
                    if (s[0] == 1) {
                        childs = "子女1人";
                    }
                    if (s[0] == 2) {
                        childs = "子女2人";
                    }
                    if (s[0] == 3) {
                        childs = "子女2人以上";
                    }
                    dismiss();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Health picker over healthy_type, writing into info_healthy.
     */
    private class HealthyDialog extends Dialog {
        public HealthyDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);//底部

            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);

            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择健康状况");
            loopView.setNotLoop();
            final int[] s = {0};
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(healthy_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    info_healthy.setText(healthy_type.get(s[0]));
                    dismiss();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Household type picker over account_type, writing into info_household.
     */
    private class AccountDialog extends Dialog {
        public AccountDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);//底部
            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);

            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择户口性质");
            loopView.setNotLoop();
            final int[] s = {0};
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(account_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    info_household.setText(account_type.get(s[0]));
                    dismiss();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Submits the step 2 form. On code 200 it swaps the form for the document panel and loads the
     * returned HTML into step2_webview, and that HTML is kept in url for the 500 result branch to
     * insert the signature. Sex comes from sex_types and the name from the stored record, not from
     * the edited field.
     */
    private void postInformation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", staff_id);
        params.put("name", name);
        params.put("card_number", id);
        params.put("sex", sex_types);
        params.put("married", info_marriage.getText().toString().trim());
        params.put("education", info_education.getText().toString().trim());
        params.put("health", info_healthy.getText().toString().trim());
        params.put("household", info_household.getText().toString().trim());
        params.put("effective_mobile", info_tel.getText().toString());
        params.put("effective_address", info_address.getText().toString());
        params.put("company_id", company_id);
        // children is sent as an empty string unless the 已婚 choice set child_type to 1.
        if (child_type == 1) {
            params.put("children", childs);
        } else if (child_type == 0) {
            params.put("children", "");
        }
        queue.add(new JsonObjectPostRequest(context, Interfaces.FILLINFORMATION,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200) {
                            step2_ll.setVisibility(View.VISIBLE);
                            step2_lls.setVisibility(View.GONE);
                            step2_webview.getSettings().setJavaScriptEnabled(true);
                            step2_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            step2_webview.setWebChromeClient(new WebChromeClient());
                            // data.contract supplies the HTML, which is wrapped in an anchor whose
                            // onselectstart returns false so text in the page cannot be selected.
                            url = response.optJSONObject("data").optString("contract");
                            url = "<a onselectstart = \"return false\">" + url + "</a>";

                            step2_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);

                        } else {
                            showToast(response.optString("msg"));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing())
                    JsonObjectPostRequest.progressDialog.dismiss();
            }
        }, params, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // The check keeps a newer instance's reference when an older instance is destroyed after
        // it.
        if (instance == this)
            instance = null;
    }
}
