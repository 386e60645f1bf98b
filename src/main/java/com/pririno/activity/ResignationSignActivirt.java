/*
 * Shows a resignation document built from an HTML template and collects a handwritten signature
 * before posting the resignation. initView fills the template's #name#, #card_number#,
 * #resign_reason# and #resign_time# placeholders with HTML-escaped intent extras and renders the
 * page. The first tap on the sign button opens HandWriteActivity, and its result puts the
 * signature image into the page. The counter i is shared with onResume through the AddEm
 * preferences key aaa, and it picks which sign_name PNG on external storage is shown and later
 * read. A later tap, once type is 1, encodes that image and posts it through postSignName.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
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

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ResignationSignActivirt extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private WebView webView;
    private Button sign;
    /**
     * Numbers the sign_name PNG files. It starts at 10, and onResume replaces it with any nonzero
     * value saved under aaa.
     */
    private int i = 10;
    private String url;
    private String html;
    /**
     * Stays 0 until a signature comes back, then becomes 1. It decides the button label in
     * onResume and whether a tap opens the pad or uploads.
     */
    private int type = 0;
    /**
     * Set to 1 together with type, so that onResume reloads url, which by then holds the page with
     * the signature image.
     */
    private int sign_type = 0;
    private String doc_id;
    private String staff_id;
    private String company_id;
    private String time;
    private String reason;
    private String card_num;
    private String name;
    public static ResignationSignActivirt instance = null;
    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_sign_activirt);
        BaseApplication.getInstance().addActivity(this);
        back= (TextView) findViewById(R.id.back);
        sign = (Button) findViewById(R.id.sign);
        instance = this;
        Intent intent = getIntent();
        // The html extra is template text, not a link; from here on url holds the page markup.
        url = intent.getStringExtra("html");
        doc_id = intent.getStringExtra("doc_id");
        staff_id = intent.getStringExtra("staff_id");
        company_id = intent.getStringExtra("company_id");
        time = intent.getStringExtra("time");
        reason = intent.getStringExtra("reason");
        name = intent.getStringExtra("name");
        card_num = intent.getStringExtra("card_num");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // htmlEncode escapes the values, so characters such as < or & in a name or reason show as
        // text instead of changing the page structure.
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
        // A stored 0 counts as no value and keeps the current i. Example: a signature taken at i =
        // 10 saves 11 and leaves i at 12. onResume runs after onActivityResult, so it sets i back
        // to 11.
        if (preferences.getInt("aaa",0) != 0){
            i = preferences.getInt("aaa",0);
        }

        if (sign_type == 1 ){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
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
                // sign_name0 up to sign_name(i-1).
                for (int i1 = 0; i1 < i; i1++) {
                    File file = new File("/sdcard/sign_name"+i1+".png");
                    if (file.exists()){
                        file.delete();
                    }
                }
                break;
            case R.id.sign:
                if (type == 0){
                    // Uses request code 0 and passes the current i to the pad as step. html takes
                    // a snapshot of the unsigned page so that onActivityResult can insert the
                    // image into it.
                    startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",7).putExtra("step",i), 0);
                    html = url;
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
                // uploading is set to 1 and the listener is removed once an upload starts, so the
                // upload is attempted at most once per screen. An unreadable signature resets
                // uploading.
                if (uploading == 0){
                    if (type == 1) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.sign)) {
                            uploading = 1;
                            // With the numbers above, i is 11 here, so this reads sign_name10.png,
                            // the same file the page's img tag shows.
                            File file = new File(Environment.getExternalStorageDirectory(), "sign_name"+(i-1)+".png");
                            Uri uri = Uri.fromFile(file);
                            Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context,uri);
                            if (bitmapA != null) {
                                sign.setOnClickListener(null);
                                String signature = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmapA);
                                postSignName(signature);
                            } else {
                                // Going back to type 0 makes the next tap open the pad again, but
                                // the button label only changes on the next onResume.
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
        // Only the result code is checked, not the request code: the pad returns RESULT_OK once
        // its signature is saved.
        if (resultCode == RESULT_OK){
            type = 1;
            sign_type = 1;
            // Replaces the placeholder comment with an absolutely positioned img of
            // sign_name(i).png; a template without the placeholder stays unchanged. html must
            // already hold the page, and the sign tap sets it before the pad opens.
            html = html.replace("<!--#sign#-->","<img style=\"position: absolute;" +
                    "top:" +
                    "40px;" +
                    "left:" +
                    "120px;\"" +
                    "width=220px;height=180px; src=\"file:///sdcard/sign_name"+i+".png\" alt=\"\">");
            // i goes up by two and the middle value d is saved, so the next onResume sets i to one
            // past the file just embedded.
            i++;
            int d = i;
            i++;
            SharedPreferences preferences = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("aaa",d);
            edit.commit();
            // url takes the signed page, so later loads in onResume show the signature.
            url = html;
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * Sends the Base64 signature to EMPLOYEERESIGN together with the company and staff ids, name,
     * card number, reason and time.
     */
    private void postSignName(String sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", company_id);
        params.put("staff_id", staff_id);
        params.put("sign",sign);
        params.put("card_number",card_num);
        params.put("name",name);
        params.put("resign_reason",reason);
        params.put("resign_time",time);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EMPLOYEERESIGN, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int code = response.optInt("code");
                // Only code 200 counts as success and opens EmployeeResignationFinishActivity with
                // the resignation time; any other code shows the server's msg text.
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
                // The progress dialog is a static field on JsonObjectPostRequest, and it is closed
                // here only if it is still showing.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null){
                    if (JsonObjectPostRequest.progressDialog.isShowing()){
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, params, true));
    }
}
