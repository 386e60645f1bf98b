/*
 * Shows a resignation document built from an HTML template, gets a handwritten signature once
 * storage permission is granted, and posts the resignation data with that signature. initView
 * fills the template placeholders with HTML-escaped intent extras. A first tap opens
 * HandWriteActivity with request code 900. The signature path then arrives through
 * onActivityResult or through the SIGN preferences read in onResume, and the SIGN branch also
 * previews it in the sign_name ImageView. That path, kept in mpath, is later decoded,
 * Base64-encoded and posted with the json extra by postResignationData, while the counter i is
 * shared with onResume through the AddEm key aaa.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ResignationSignActivity extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private WebView webView;
    private Button sign;
    /**
     * Numbers the sign_name PNG files. It starts at 10, and onResume replaces it with any nonzero
     * value saved under aaa.
     */
    private int i = 10;
    private String url= "";
    /**
     * Starts empty so that the replace in onActivityResult has a string even before a tap sets it;
     * initView overwrites url's default.
     */
    private String html= "";
    private int type = 0;
    private int sign_type = 0;
    private String staff_id;
    private String company_id;
    private String time;
    private String reason;
    private String card_num;
    private String name;
    /**
     * Resignation details, passed on unchanged as resign_info in the upload.
     */
    private String json;
    private ImageView sign_name;
    public static ResignationSignActivity instance = null;
    /**
     * Path of the signature file to upload, set either by onActivityResult or from the SIGN
     * preferences.
     */
    private String mpath = "";
    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_sign_activirt);
        BaseApplication.getInstance().addActivity(this);
        back= (TextView) findViewById(R.id.back);
        sign = (Button) findViewById(R.id.sign);
        instance = this;
        Intent intent = getIntent();
        url = intent.getStringExtra("html");
        staff_id = intent.getStringExtra("staff_id");
        company_id = intent.getStringExtra("company_id");
        time = intent.getStringExtra("time");
        reason = intent.getStringExtra("reason");
        name = intent.getStringExtra("name");
        card_num = intent.getStringExtra("card_num");
        json = intent.getStringExtra("json");
        webView = (WebView) findViewById(R.id.webView);
        sign_name = (ImageView) findViewById(R.id.sign_name);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // htmlEncode escapes the values, so characters such as < or & in a name or reason show as
        // text instead of changing the page.
        url = url.replace("#name#", TextUtils.htmlEncode(name));
        url = url.replace("#card_number#", TextUtils.htmlEncode(card_num));
        url = url.replace("#resign_reason#", TextUtils.htmlEncode(reason));
        url = url.replace("#resign_time#", TextUtils.htmlEncode(time));

        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        sign.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
        // A stored 0 counts as no value. Example: a signature taken at i = 10 saves 11 and leaves
        // i at 12, then this sets i to 11, so the back cleanup covers sign_name0 to sign_name11.
        if (preferences.getInt("aaa",0) != 0){
            i = preferences.getInt("aaa",0);
        }
        if (sign_type == 1 ){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }

        final SharedPreferences preferences1 = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        // Taken only when the SIGN preferences hold type 500 and the page still has the signature
        // placeholder. A page already signed through onActivityResult therefore skips this branch.
        if (preferences1.getInt("type",0) == 500 && !url.equals("")) {
            if (url.contains("<!--#sign#-->")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The stored sign string serves both as the upload path and as the input to
                // NativeUtil.compressPixel for the preview.
                mpath = preferences1.getString("sign", "");
                type = 1;
                sign_type = 1;
                // url becomes html, the page saved when the sign button was tapped; this branch
                // puts no img tag into it.
                url = html;
                String s = preferences1.getString("sign", "");
                Bitmap bitmap = NativeUtil.compressPixel(s);
                sign_name.setImageBitmap(bitmap);
            }
        }

        if (type == 0){
            sign.setText("去签署");
        }
        if (type == 1){
            sign.setText("确定");
        }
    }
    private int uploading = 0;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case  R.id.back:
                finish();
                // finish() only schedules closing, so this cleanup still runs. It removes
                // sign_name0 up to sign_name(i), the newest.
                for (int i1 = 0; i1 <= i; i1++) {
                    File file = new File("/sdcard/sign_name"+i1+".png");
                    if (file.exists()){
                        file.delete();
                    }
                }
                break;
            case R.id.sign:
                if (type == 0){
                    // When isCameraPermission returns true, the dialog closes and the storage
                    // request follows. Otherwise html keeps the page and this tap ends, and
                    // onRequestPermissionsResult opens the pad once request 900 is granted.
                    if (PermissionUtils.isCameraPermission(this,900)){
                        dialog.dismiss();
                    } else {
                        html = url;
                        break;
                    }
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    // The pad opens only from onPermissionGranted, so the lines after this call
                    // run before any signature comes back. html here is the unsigned page that
                    // onActivityResult later edits.
                    MPermissionUtils.requestPermissionsResult(ResignationSignActivity.this, 1, permissions,
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",2).putExtra("step",i), 900);
                                }
                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(context);
                                }
                            });
                    html = url;
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
                // uploading is set to 1 and the listener is removed while an upload runs, so only
                // one upload is attempted at a time.
                if (uploading == 0){
                    if (type == 1) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.sign)) {
                            uploading = 1;
                            // Reads the file named by mpath rather than one derived from i.
                            File file = new File(mpath);
                            Uri uri = Uri.fromFile(file);
                            Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context,uri);
                            if (bitmapA != null) {
                                sign.setOnClickListener(null);
                                String signature = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmapA);
                                postResignationData(json,signature);
                            } else {
                                // Going back to type 0 makes the next tap open the pad again, but
                                // the label only changes on the next onResume.
                                uploading = 0;
                                type = 0;
                                showToast("上传失败，请重新签名");
                            }
                            //删除本地文件缓存
                            for (int i1 = 0; i1 < i; i1++) {
                                File file1 = new File("/sdcard/sign_name"+i1+".png");
                                if (file1.exists()){
                                    file1.delete();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a result code of 900 and does not check the request code.
        if (resultCode == 900){
            type = 1;
            sign_type = 1;
            // Inserts an img of sign_name(i).png in place of the placeholder, and mpath points to
            // the same file for the upload.
            html = html.replace("<!--#sign#-->","<img style=\"position: absolute;" +
                    "top:" +
                    "40px;" +
                    "left:" +
                    "120px;\"" +
                    "width=220px;height=180px; src=\"file:///sdcard/sign_name"+i+".png\" alt=\"\">");
            mpath = "/sdcard/sign_name"+i+".png";
            // As in the onResume example, i goes from 10 to 12 and 11 is saved. This method does
            // not reload the page; onResume does, because sign_type is now 1.
            i++;
            int d = i;
            i++;
            SharedPreferences preferences = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("aaa",d);
            edit.commit();
            url = html;
        }
    }

    /**
     * Posts the staff and company ids, the json details as resign_info and the Base64 signature to
     * RESIGNATIONAPPLYNEW.
     */
    private void postResignationData(String json,String sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id",staff_id);
        params.put("company_id", company_id);
        params.put("resign_info", json);
        params.put("sign", sign);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESIGNATIONAPPLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int code = response.optInt("code");
                // Code 200 opens the finish screen with the resignation time; any other code shows
                // the server's msg and leaves the button without a listener.
                if (code == 200){
                    Intent intent = new Intent(context,EmployeeResignationFinishActivity.class);
                    intent.putExtra("time",time);
                    startActivity(intent);
                }else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("上传失败，请重试");
                // Resetting uploading and reattaching the listener lets the user tap again to
                // retry the upload after a network failure.
                uploading = 0;
                ResignationSignActivity.this.sign.setOnClickListener(ResignationSignActivity.this);
            }
        }, params, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 900:
                // Only the first grant result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    // This path opens the same pad as the click (type 2, request code 900), so
                    // onResume takes its signature.
                    startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",2).putExtra("step",i), 900);
                } else {
                    showToast("读取内存卡被拒绝");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
