/*
 * Shows the company rule document as HTML and collects a handwritten signature for its correction.
 * It shares the "<!--#sign#-->" marker, the numbered /sdcard/sign_name<N>.png files and the
 * "AddEm" counter with the labour contract screen. getData loads the HTML; tapping the page or the
 * sign button requests storage permission and opens HandWriteActivity, and that screen's result
 * code 700 swaps the marker for the signature image. onResume also checks the "SIGN" preferences:
 * when their type is 700 it replaces url with the stored sign value, shows it as a bitmap and
 * switches to the post button. Posting decodes the file at that path, Base64-encodes it and sends
 * it as step 4. Success clears "SIGN", deletes the signature files and finishes this screen and
 * the related rule screens.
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

public class ReRuleSignActivity extends BaseActivity {
    /**
     * Static handle to the live instance. It is set in initView and cleared in onDestroy only
     * while it still points at this activity, so destroying an older instance does not clear a
     * newer one.
     */
    public static ReRuleSignActivity instace = null ;
    private MyWebView webview;
    private Button sign_name;
    private TextView back;
    /**
     * Starts empty so onResume can test it before the document arrives. It first holds the HTML,
     * and after onResume applies a saved signature it holds the stored sign string, which the post
     * button opens as a file path.
     */
    private String url = "";
    /**
     * Signature file counter, starting at 10 and shared through the "aaa" key in "AddEm" with the
     * contract screen.
     */
    private int i = 10;
    private String company_id;
    private String staff_id;
    private ImageView sign_names;
    private RelativeLayout web_ll;
    private Button sign_post;
    private int click_type = 0;
    private String type;
    private String name;
    @Override
    protected void initView() {
        addView(R.layout.activity_rule_sign);
        BaseApplication.getInstance().addActivity(this);
        // type is only forwarded with the post here, so unlike the contract screen it is never
        // parsed as a number.
        SharedPreferences pre = this.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        company_id = pre.getString("company_id", "");
        staff_id = pre.getString("staff_id", "");
        type = pre.getString("type", "");
        name = pre.getString("name", "");
        instace = this;
        web_ll = (RelativeLayout) findViewById(R.id.web_ll);
        sign_names = (ImageView) findViewById(R.id.sign_names);
        webview = (MyWebView) findViewById(R.id.webview);
        sign_name = (Button) findViewById(R.id.sign_name);
        sign_post = (Button) findViewById(R.id.sign_post);
        back = (TextView) findViewById(R.id.back);
        // 允许javescript
        webview.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webview.getSettings().setSupportZoom(true);
//扩大比例的缩放
        webview.getSettings().setUseWideViewPort(true);
        // 设置出现缩放工具
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);//不显示webview缩放按钮
//自适应屏幕
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected void initData() {
        getData();
        // Starts with only the sign button showing; the post button appears once a signature
        // exists.
        sign_name.setVisibility(View.VISIBLE);
        sign_post.setVisibility(View.GONE);


    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored counter of 0 counts as unset and keeps the current i.
        SharedPreferences pref = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
        if (pref.getInt("aaa", 0) != 0) {
            i = pref.getInt("aaa", 0);
        }
        SharedPreferences pref1 = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        // A "SIGN" type of 700 marks a signature saved through the preferences. It is applied only
        // while url still holds the loaded HTML with its marker, so it is skipped before the
        // document arrives and after a signature has already replaced the marker.
        if (pref1.getInt("type", 0) == 700) {
            if ( !url.equals("") && url.contains("<!--#sign#-->")) {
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
                // url now holds the stored sign value instead of HTML, and the post button opens
                // that value as a file.
                url = pref1.getString("sign", "");
                sign_name.setVisibility(View.GONE);
                sign_post.setVisibility(View.VISIBLE);
                // Clearing the page's click listener stops a later tap on the page from reopening
                // the drawing screen.
                web_ll.setOnClickListener(null);
                String s = pref1.getString("sign", "");
                // The same stored value goes to NativeUtil.compressPixel, and the resulting bitmap
                // is shown in sign_names.
                Bitmap bm = NativeUtil.compressPixel(s);
                sign_names.setImageBitmap(bm);
            }
        }


    }

    /**
     * Posts company_id and staff_id only. On code 200 the contract HTML is wrapped in an anchor
     * whose onselectstart handler returns false, which keeps text selection from starting, and is
     * then rendered with a null base URL.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSIGNTABLE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {

                    url = jsonObject.optJSONObject("data").optString("contract");
                    url = "<a onselectstart = \"return false\">" + url + "</a>";
                    //网页加载，使用插件
                    webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                    webview.setWebChromeClient(new WebChromeClient());
                    webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // Dismisses the request helper's static progress dialog so a failed load does not
                // leave it showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen and deletes each existing file from sign_name0 to
                // sign_name(i-2), for example 0 to 10 when i is 12.
                finish();
                for (int k = 0; k < i - 1; k++) {
                    File temp = new File("/sdcard/" + "sign_name" + k + ".png");
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
            }
        });
        // The activity itself handles these three views in onClick.
        web_ll.setOnClickListener(this);
        sign_name.setOnClickListener(this);
        sign_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the page and tapping the sign button behave the same. The base dialog is
        // dismissed when PermissionUtils.isCameraPermission(this, 700) returns true. Storage read
        // and write permissions are then requested with code 1, and once they are granted the
        // drawing screen opens with type 4, the counter as step and request code 700.
        switch (view.getId()) {
            case R.id.web_ll:
                if(PermissionUtils.isCameraPermission(this,700)){
                    dialog.dismiss();
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 700);
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial only MPermissionUtils' tips dialog is shown, and the
                                // drawing screen stays closed.
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });

                break;
            case R.id.sign_name:
                if(PermissionUtils.isCameraPermission(this,700)){
                    dialog.dismiss();
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 700);                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            case R.id.sign_post:
                // Rapid repeat taps on the post button are dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.sign_post))
                    return;
                try {
                    // url must hold the signature file path at this point, which onResume sets. A
                    // null bitmap from decoding means no readable image, so the screen returns the
                    // user to the sign button.
                    File temp = new File(url);
                    Uri mFullPhotoUri = Uri.fromFile(temp);
                    if (mFullPhotoUri != null) {
                        Bitmap bit = ImageUtils.decodeUriAsBitmap(context, mFullPhotoUri);
                        if (bit != null) {
                            // Removing the listener blocks repeat posts. It is put back when the
                            // request fails, so the signature can be sent again.
                            sign_post.setOnClickListener(null);
                            String sign = Bitmap2StrByBase64.Bitmap2StrByBase64(bit);
                            // Step "4" is passed in, where the contract screen hard-codes step
                            // "3".
                            postSign(sign, "4");
                        } else {
                            showToast("签名失败，请重新签名");
                            sign_name.setVisibility(View.VISIBLE);
                            sign_post.setVisibility(View.GONE);
                        }
                    } else {
                        showToast("上传失败，请重新签名");
                        sign_name.setVisibility(View.VISIBLE);
                        sign_post.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Exceptions while reading or encoding are printed only.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 700 is handled. The marker is replaced with an image tag for
        // sign_name<i>.png, using i before it advances, and the page is reloaded to show it.
        if(resultCode==700){
            sign_name.setVisibility(View.GONE);
            sign_post.setVisibility(View.VISIBLE);
                url =  url.replace("<!--#sign#-->","<img style=\"position: absolute;top:40px;left:500px;\"" + "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");

                // The advanced counter is saved under "aaa" in "AddEm", which onResume reads back
                // on each return here or to the contract screen.
                i++;
                SharedPreferences.Editor editor = getSharedPreferences("AddEm", MODE_PRIVATE).edit();
                editor.putInt("aaa", i++);
                // After a signature is placed, tapping the page no longer opens the drawing
                // screen.
                web_ll.setOnClickListener(null);
                editor.commit();
                webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);


        }

    }
    /**
     * Sends the Base64 signature with the given step, type, identity and name to the resubmit
     * endpoint. onClick removes the post button's listener before calling this, and both failure
     * paths put it back so the user can retry.
     */
    private void postSign(String data, String step) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        map.put("step", step);
        map.put("sign", data);
        map.put("type", type);
        map.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Resetting "SIGN" to an empty sign and type 0 stops onResume from applying
                    // this signature again.
                    SharedPreferences.Editor editor = getSharedPreferences("SIGN", MODE_PRIVATE).edit();
                    editor.putString("sign", "");
                    editor.putInt("type", 0);
                    editor.commit();
                    // Deletes sign_name0 to sign_name(i), the last one being the file just posted.
                    for (int k = 0; k <= i; k++) {
                        File temp = new File("/sdcard/" + "sign_name" + k + ".png");
                        if (temp.exists()) {
                            temp.delete();
                        }
                    }

                    // The rule correction screen is closed along with this one; the framework
                    // screen is closed only if its handle is still set.
                    RulesCorrectedActivity.instance.finish();
                    if(RegulatoryFrameworkActivity.instance!=null){
                        RegulatoryFrameworkActivity.instance.finish();
                    }
                    finish();

                } else {
                    showToast(jsonObject.optString("msg"));
                    sign_post.setOnClickListener(ReRuleSignActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
                sign_post.setOnClickListener(ReRuleSignActivity.this);
            }
        }, map, true));

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 700:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 700);
                }else{
                    showToast("读取内存卡被拒绝");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instace == this) {
            instace = null;
        }
    }
}
