/*
 * Shows a labour contract fetched from the server and uploads the employee's handwritten signature
 * for it. getData posts the staff, company and contract type, then loads the returned HTML into
 * the web view and keeps it in url. Tapping the sign button or the contract area opens
 * HandWriteActivity. Each onResume then checks the SIGN preferences and, once a signature exists
 * and the contract carries the sign marker, swaps the sign button for submit and previews the
 * image. Submit reads the image at mPath, Base64-encodes it and posts it; success clears the
 * preferences, deletes the sign files and closes the screen.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.NativeUtil;
import com.pririno.utils.PermissionUtils;
import com.pririno.view.MyWebView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ContractCorrectedActivity extends BaseActivity {
    private TextView back;
    private RelativeLayout web_ll2;
    private TextView company_name;
    private MyWebView re_labor_contract_webview;
    private Button re_labor_contract_sign;
    private String contractTitle;
    private Button re_labor_contract_submit;
    private boolean mSafeBrowsingIsInitialized;
    private String url = "";
    private String mPath = "";
    private ImageView signName;//签名
    private String contractType;
    private String company_id;
    private String staff_id;
    /**
     * Step passed to HandWriteActivity and upper bound of the sign-file cleanup; starts at 10
     * unless onResume finds a non-zero "aaa" value in the AddEm preferences.
     */
    private int signIndex = 10;
    private String name;

    @Override
    protected void initView() {
        // Every view lookup below depends on this layout being added first, and the response
        // listener in getData later uses the web view assigned here.
        addView(R.layout.activity_contract_corrected);
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        contractTitle = intent.getStringExtra("title_type");
        contractType = intent.getStringExtra("type");
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");
        name = intent.getStringExtra("name");
        web_ll2 = (RelativeLayout) findViewById(R.id.web_ll2);
        back = (TextView) findViewById(R.id.back);
        company_name = (TextView) findViewById(R.id.company_name);
        company_name.setText(contractTitle);
        re_labor_contract_webview = (MyWebView) findViewById(R.id.re_labor_contract_webview);
        re_labor_contract_sign = (Button) findViewById(R.id.re_labor_contract_sign);
        re_labor_contract_submit = (Button) findViewById(R.id.re_labor_contract_submit);
        signName = (ImageView) findViewById(R.id.sign_name);
        WebSettings webSettings = re_labor_contract_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(false); //设置是否显示缩放按钮
        re_labor_contract_webview.getSettings().setJavaScriptEnabled(true);//设置可以运行JavaScript

        re_labor_contract_webview.getSettings().setSupportZoom(false);//设置不支持缩放

        re_labor_contract_webview.getSettings().setUseWideViewPort(true);

        re_labor_contract_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        re_labor_contract_webview.getSettings().setLoadWithOverviewMode(true);
        re_labor_contract_webview.setFocusable(false);
        re_labor_contract_webview.setClickable(true);
        re_labor_contract_webview.getSettings().setDomStorageEnabled(true);
        re_labor_contract_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        re_labor_contract_webview.setWebChromeClient(new WebChromeClient());
        mSafeBrowsingIsInitialized = false;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Sends staff_id, company_id and the contract type; only a code of 200 loads the contract, any
     * other code just toasts the server's msg.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("type", contractType);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETLABORCONTRACT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    url = jsonObject.optJSONObject("data").optString("contract");
                    // Wraps the contract in an anchor whose onselectstart returns false, so text
                    // in the page cannot be selected; the wrapped string is also what onResume
                    // searches for the sign marker.
                    url = "<a onselectstart = \"return false\">" + url + "</a>";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // File URLs may not read other file or universal origins, while plain file
                        // access stays on.
                        re_labor_contract_webview.getSettings().setAllowFileAccessFromFileURLs(false);
                        re_labor_contract_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);

                        re_labor_contract_webview.getSettings().setAllowFileAccess(true);
                    }
                    // A null base URL loads the HTML string directly with no origin for relative
                    // links.
                    re_labor_contract_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("\u7f51\u7edc\u5f02\u5e38");
                // On a network failure the request helper's shared progress dialog is closed if it
                // is still shown, so the screen is not left blocked.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        re_labor_contract_sign.setOnClickListener(this);
        re_labor_contract_submit.setOnClickListener(this);
        web_ll2.setOnClickListener(this);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Leaving clears the stored signature path and resets type to 0, so a stale
                // signature does not switch a later contract screen to submit mode; finish only
                // schedules the close, so these writes still run.
                SharedPreferences preferences2 = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences2.edit();
                editor1.putString("sign", "");
                editor1.putInt("type", 0);
                editor1.commit();
                break;
            case R.id.web_ll2:
                // If this check passes, any dialog still on screen is closed before storage
                // permission is requested.
                if (PermissionUtils.isCameraPermission(this, 400)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Type 3 and the current signIndex go to the signing screen; its outcome
                        // is picked up from the SIGN preferences in onResume.
                        startActivity(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step",signIndex));
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
            case R.id.re_labor_contract_sign://电子签名
                if (PermissionUtils.isCameraPermission(this, 400)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Same path as tapping the contract area: storage permission first, then the
                // signing screen, or a tips dialog if permission is refused.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step",signIndex));
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
            case R.id.re_labor_contract_submit:
                // The double-click guard keeps a fast second tap from posting the same signature
                // twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.re_labor_contract_submit)) {

                    try {
                        // mPath is only filled by onResume after a signature is found; any
                        // exception while decoding or encoding is caught and logged, so nothing is
                        // posted.
                        File file = new File(mPath);
                        Uri mPhotoUri = Uri.fromFile(file);
                        if (mPhotoUri != null) {
                            Bitmap bmp = ImageUtils.decodeUriAsBitmap(context, mPhotoUri);
                            String imgStr = Bitmap2StrByBase64.Bitmap2StrByBase64(bmp);
                            postPhoto(imgStr);
                        } else {
                            showToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u7b7e\u540d");
                            re_labor_contract_sign.setVisibility(View.VISIBLE);
                            re_labor_contract_submit.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences per = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
        // A stored 0 means no value, so signIndex keeps its default; for example, aaa = 15 makes
        // later sign requests use step 15 and the cleanup delete files 0 to 14.
        if (per.getInt("aaa",0) != 0){
            signIndex = per.getInt("aaa",0);
        }
        // 签名完成后切换为提交按钮并显示签名图片
        SharedPreferences preferences1 = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        // All three must hold: type 400 in SIGN, a contract already loaded by getData (url is
        // empty until then), and the sign marker in that contract's HTML.
        if (preferences1.getInt("type", 0) == 400 && !url.equals("") && url.contains("<!--#sign#-->")) {
            re_labor_contract_sign.setVisibility(View.GONE);
            re_labor_contract_submit.setVisibility(View.VISIBLE);
            // Removing this listener stops the contract area from reopening the signing screen
            // once a signature is waiting to be submitted.
            web_ll2.setOnClickListener(null);
            mPath = preferences1.getString("sign", "");
            String sign = preferences1.getString("sign", "");
            // The same stored path feeds both the upload on submit and this compressed preview.
            Bitmap bm = NativeUtil.compressPixel(sign);
            signName.setImageBitmap(bm);

        }
    }
    /**
     * Uploads the base64 signature. "step" is always sent as "3", whatever signIndex holds.
     */
    private void postPhoto( String sign) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", contractType);
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("step", "3");
        map.put("sign", sign);
        // The staff name comes from the launching intent's "name" extra.
        map.put("staff_name",name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse (JSONObject jsonObject){
                if (jsonObject.optInt("code") == 200) {
                    // Success resets SIGN exactly as the back button does, so the next onResume
                    // will not see a pending signature.
                    SharedPreferences preferences2 = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences2.edit();
                    editor1.putString("sign", "");
                    editor1.putInt("type", 0);
                    editor1.commit();
                    // Removes sign_name0.png up to sign_name(signIndex-1).png. With signIndex = 10
                    // that is files 0 to 9; higher indexes are left in place.
                    for (int j = 0;j < signIndex;j++){
                        File file = new File("/sdcard/sign_name"+j+".png");
                        if (file.exists()){
                            file.delete();
                        }
                    }
                    // The screen closes only on success; on a failure code the submit button stays
                    // visible so the user can retry.
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError volleyError){
                showToast("\u7f51\u7edc\u5f02\u5e38");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map,true));
    }
}
