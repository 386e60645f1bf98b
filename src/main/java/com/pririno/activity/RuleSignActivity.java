/*
 * Shows a contract page fetched from the server in a web view, lets the employee hand-sign it in
 * HandWriteActivity, and uploads the signature image as Base64. initView reads company and staff
 * data from "EmployeeData" and sets up the web view, and initData requests the contract. Tapping
 * the page or the sign button asks for storage permissions and then starts HandWriteActivity with
 * request code 700. A result code of 700 replaces the "<!--#sign#-->" placeholder with an image of
 * /sdcard/sign_name{i}.png and shows the upload button. The counter i and the "SIGN" and "AddEm"
 * preferences carry state between these steps; postSign clears "SIGN" and writes "STEPS" on
 * success before opening SignFinishActivity.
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
import android.view.KeyEvent;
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

public class RuleSignActivity extends BaseActivity {

    private Button sign_name,sign_post;
    /**
     * Holds the wrapped contract HTML after getData. onResume can replace it with the saved "sign"
     * path, and the upload handler reads it as a file path.
     */
    private String url = "";
    private MyWebView webview;
    /**
     * Static handle set in initView so other classes can reach the live activity.
     */
    public static RuleSignActivity instace = null;
    private RelativeLayout web_ll;
    private String company_id,staff_id;
    private String type,name;
    private ImageView sign_names;
    /**
     * Index used in the signature file name sign_name{i}.png. It is sent to HandWriteActivity as
     * "step", restored from "AddEm"/"aaa" in onResume, and bounds the delete loop in the back
     * handler.
     */
    private int i = 10;
    private TextView back;

    @Override
    protected void initView() {
        addView(R.layout.activity_rule_sign);
        BaseApplication.getInstance().addActivity(this);
        // Missing keys default to empty strings, and those empty values are then sent as request
        // parameters.
        SharedPreferences prefs = getSharedPreferences("EmployeeData",MODE_PRIVATE);
        company_id = prefs.getString("company_id", "");
        staff_id = prefs.getString("staff_id", "");
        type = prefs.getString("type", "");
        name = prefs.getString("name", "");

        instace = this;
        web_ll = (RelativeLayout) findViewById(R.id.web_ll);
        webview = (MyWebView) findViewById(R.id.webview);
        sign_name = (Button)findViewById(R.id.sign_name);
        sign_post = (Button)findViewById(R.id.sign_post);
        sign_names = (ImageView) findViewById(R.id.sign_names);
        back = (TextView)findViewById(R.id.back);
        // Built-in pinch zoom stays on while the on-screen zoom buttons are hidden. The wide
        // viewport and overview mode scale the contract to the screen width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置页面适合屏幕显示
        webview.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected void initData() {
        getData();
        // Starts in signing mode, with only the sign button visible until a signature comes back.
        sign_name.setVisibility(View.VISIBLE);
        sign_post.setVisibility(View.GONE);
    }
    public void onResume() {
        super.onResume();
        // A stored 0 counts as unset, so a first visit keeps the default 10. onActivityResult runs
        // just before onResume, so this read overrides the i it has just incremented: after one
        // signature, i goes 10 → 12 there, 11 is stored, and i is reset to 11 here.
        SharedPreferences preferences6 = getSharedPreferences("AddEm",Context.MODE_PRIVATE);
        if(preferences6.getInt("aaa",0)!=0){
            i = preferences6.getInt("aaa",0);
        }
        SharedPreferences preferences5 = getSharedPreferences("SIGN",Context.MODE_PRIVATE);
        // The signed state is restored only when "SIGN" holds type 700 and the loaded contract
        // still contains the placeholder. url then becomes the saved signature path, which the
        // upload button reads.
        if(preferences5.getInt("type",0)==700) {
            if (!url.equals("") && url.contains("<!--#sign#-->")) {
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
                SharedPreferences preferences = getSharedPreferences("SIGN",
                        Context.MODE_PRIVATE);
                url = preferences.getString("sign", "");
                sign_name.setVisibility(View.GONE);
                sign_post.setVisibility(View.VISIBLE);
                // Removing the page listener stops a second signing from a tap on the contract.
                web_ll.setOnClickListener(null);
                SharedPreferences preferences1 = getSharedPreferences("SIGN",
                        Context.MODE_PRIVATE);
                String sign = preferences1.getString("sign", "");
                // The saved path is decoded through NativeUtil.compressPixel to show the signature
                // preview.
                Bitmap bm = NativeUtil.compressPixel(sign);
                sign_names.setImageBitmap(bm);
            }

        }
    }
    private void getData() {
        HashMap<String, String> parame = new HashMap<>();
        parame.put("company_id", company_id);
        parame.put("staff_id", staff_id);
        // Posts company_id and staff_id. A code of 200 loads the contract, and any other code
        // shows the server's msg.
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSIGNTABLE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    url = jsonObject.optJSONObject("data").optString("contract");
                    webview.getSettings().setPluginState(WebSettings.PluginState.ON);//允许插件(Flash)
                    webview.setWebChromeClient(new WebChromeClient());
                    //调用webView的loadDataWithBaseURL方法，可以把长字符串的html文本信息传入WebView中
                    url = "<a onselectstart = \"return false\">" + url + "</a>";//不能选择文本
                    // The HTML string is passed directly, with no base URL, and is loaded as
                    // UTF-8.
                    webview.loadDataWithBaseURL(null, url , "text/html", "utf-8", null);

                } else {

                    showToast(jsonObject.optString("msg"));
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showToast("网络异常");

                        // The progress dialog is a static on JsonObjectPostRequest, so the error
                        // path has to close it here.
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                    }
                }, parame, false));
    }

    @Override
    protected void setClick() {
        // Back deletes the signature files and clears "SIGN", so the next visit starts in
        // signing mode. For example, with i = 10 it removes sign_name0.png through
        // sign_name10.png, the newest.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                for(int j=0;j<=i;j++){
                    File f = new File("/sdcard/sign_name" + j + ".png");
                    if (f.exists()) {
                        f.delete();
                    }
                }
                SharedPreferences preferencess = getSharedPreferences("SIGN",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferencess.edit();
                editor1.putString("sign", "");
                editor1.putInt("type", 0);
                editor1.commit();
            }
        });
        // The page area and both buttons are all routed to onClick below.
        web_ll.setOnClickListener(this);
        sign_name.setOnClickListener(this);
        sign_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.web_ll://手写
                // When the check returns true, the base dialog is dismissed and storage
                // permissions are requested. Otherwise the click ends here, and
                // onRequestPermissionsResult handles request code 700.
                if(PermissionUtils.isCameraPermission(this, 700)){
                    dialog.dismiss();
                } else {
                    break;
                }
                MPermissionUtils.requestPermissionsResult(RuleSignActivity.this,1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {//同意权限
                                // Passes type 4 and the current index i as "step".
                                // onActivityResult handles the result.
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 700);
                            }
                            @Override
                            public void onPermissionDenied() {//拒绝权限
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            // Same flow as tapping the page: the permission check, then HandWriteActivity with
            // request code 700.
            case R.id.sign_name://手写
                if(PermissionUtils.isCameraPermission(this, 700)){
                    dialog.dismiss();
                } else {
                    break;
                }
                MPermissionUtils.requestPermissionsResult(RuleSignActivity.this,1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {//同意权限
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 700);
                            }
                            @Override
                            public void onPermissionDenied() {//拒绝权限
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            case R.id.sign_post://上传图片
                // Repeated fast taps on the upload button are ignored.
                if(!ButtonUtils.isFastDoubleClick(R.id.sign_post)){
                    try{
                        // url is treated as a file path. It holds one only after onResume has
                        // restored the "SIGN" path, not while it still holds the contract HTML.
                        File f1 = new File( url );
                        Uri originalUri1 = Uri.fromFile(f1);



                        if (originalUri1 != null) {
                            Bitmap bitmap1;
                            bitmap1 = ImageUtils.decodeUriAsBitmap(context,originalUri1);
                            // If the file cannot be decoded, the screen goes back to signing mode
                            // so the user can sign again.
                            if(bitmap1==null){
                                showToast("签名失败，请重新签名");
                                sign_name.setVisibility(View.VISIBLE);
                                sign_post.setVisibility(View.GONE);
                            }else {
                                // The listener is removed before sending so a second tap cannot
                                // upload twice. postSign puts it back on failure.
                                sign_post.setOnClickListener(null);
                                String sign = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap1);
                                // Step code "4" is sent along with the Base64 image.
                                postSign(sign, "4");
                            }
                        }else{
                            showToast("上传失败，请重新签名");
                            sign_name.setVisibility(View.VISIBLE);
                            sign_post.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed, so the only exit is the back text view, which also
        // deletes the signature files.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on the result code, not the request code. It therefore also runs for the
        // request started with code 400 in onRequestPermissionsResult.
        if (resultCode == 700) {
            sign_name.setVisibility(View.GONE);
            sign_post.setVisibility(View.VISIBLE);
            web_ll.setOnClickListener(null);
            String signedHtml = url.replace("<!--#sign#-->",
                    "<img style=\"position: absolute;top:40px;left:500px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            webview.loadDataWithBaseURL(null, signedHtml, "text/html", "utf-8", null);
            // i is advanced twice: 10 becomes 11, 11 is stored under "aaa", and i ends at 12.
            i++;
            SharedPreferences preferences6 = getSharedPreferences("AddEm",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor6 = preferences6.edit();
            editor6.putInt("aaa", i++);
            editor6.commit();
        }
    }
    /**
     * 上传签名
     * @param data 签名图片的Base64字符串
     * @param step 步骤编码
     */
    private void postSign(String data, String step) {
        // Sends the signer's company, staff id, type and name, read in initView, together with the
        // step and the image.
        HashMap<String, String> parame = new HashMap<>();
        parame.put("company_id", company_id);
        parame.put("staff_id", staff_id);
        parame.put("step", step);
        parame.put("sign", data);
        parame.put("type", type);
        parame.put("staff_name", name);

        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {

                    // On success the upload button stays disabled.
                    sign_post.setOnClickListener(null);
                    //步骤编码
                    SharedPreferences preferences = getSharedPreferences("STEPS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Records step "5" and status "1" in "STEPS".
                    editor.putString("steps", "5");
                    editor.putString("status", "1");
                    editor.commit();
                    startActivity(new Intent(context,SignFinishActivity.class));
                    // Clearing "SIGN" stops a later onResume from restoring the uploaded
                    // signature.
                    SharedPreferences preferencess = getSharedPreferences("SIGN",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferencess.edit();
                    editor1.putString("sign", "");
                    editor1.putInt("type", 0);
                    editor1.commit();
                }
                else {
                    // A rejected upload re-enables the button and shows the server's message.
                    sign_post.setOnClickListener(RuleSignActivity.this);
                    showToast(jsonObject.optString("msg"));
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //上传失败，恢复上传按钮的点击
                        sign_post.setOnClickListener(RuleSignActivity.this);
                        showToast("网络异常");

                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                    }
                }, parame, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 700:
                //如果取消授权，grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    // This path starts HandWriteActivity with request code 400 rather than 700.
                    startActivityForResult(
                            new Intent(context, HandWriteActivity.class).putExtra("type", 4).putExtra("step",i), 400);
                } else {
                    showToast("读取内存卡被拒绝");
                }
                break;
            default:
                break;
        }
        // The base class is notified after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
