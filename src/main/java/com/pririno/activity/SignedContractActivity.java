/*
 * Shows a contract as inline HTML in a web view, gets a handwritten signature from
 * HandWriteActivity, inserts the signature image into the page at a marker, and uploads it as
 * Base64. State lives in fields: type is 0 until a signature comes back and 1 afterwards,
 * sign_type decides whether onResume reloads url, signed blocks a second upload, and i numbers the
 * signature files under /sdcard. A tap on the page or the button starts signing, onActivityResult
 * or onResume switch to the signed state, and a later button tap uploads. A 200 reply clears the
 * saved signature and closes the screen.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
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

public class SignedContractActivity extends BaseActivity {
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private MyWebView webView;
    private Button button;
    private RelativeLayout web_ll;
    /**
     * type is 0 before a signature exists and 1 once one has been returned; sign_type becomes 1 at
     * the same moment.
     */
    private int type = 0, sign_type = 0;
    /**
     * Starts as the same HTML as html; after signing it holds the page with the signature image,
     * which onResume reloads.
     */
    private String url = "";
    private String company_id, staff_id, html,doc_type,name,doc_id,task_id;
    private String types,official_seal;
    private String mpath="";
    private ImageView sign_name;
    private TextView title;
    private int signed;
    /**
     * Numbers the signature files as /sdcard/sign_nameN.png and is passed as the step extra to
     * HandWriteActivity; starts at 10 and is restored from the AddEm preferences in onResume.
     */
    private int i = 10;

    @Override
    protected void initView() {
        addView(R.layout.activity_signed_contract);
        Intent intent = getIntent();
        BaseApplication.getInstance().addActivity(this);
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");
        html = intent.getStringExtra("html");
        url = intent.getStringExtra("html");
        official_seal = intent.getStringExtra("official_seal");
        doc_id = intent.getStringExtra("doc_id");
        doc_type = intent.getStringExtra("doc_type");
        task_id = intent.getStringExtra("task_id");
        name = intent.getStringExtra("name");
        types = intent.getStringExtra("type");
        // The anchor's onselectstart handler returns false, so with JavaScript enabled below, text
        // in the page cannot be selected.
        url = "<a onselectstart = \"return false\">" + url + "</a>";
        html = "<a onselectstart = \"return false\">" + html + "</a>";
        webView = (MyWebView) findViewById(R.id.signed_contract_web);
        button = (Button) findViewById(R.id.button);
        web_ll = (RelativeLayout) findViewById(R.id.web_ll);
        sign_name = (ImageView) findViewById(R.id.sign_name);
        setTitle(name);
        webView.getSettings().setJavaScriptEnabled(true);  //设置WebView属性,不然不显示js
        webView.getSettings().setSupportZoom(false);  //禁止缩放(避免与选字冲突)
        webView.getSettings().setBuiltInZoomControls(false);   //不显示缩放工具
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        webView.setWebChromeClient(new WebChromeClient());
        webView.setFocusable(false);
        webView.setClickable(true);

        //加载网页
        if (sign_type==1){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }else {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The page area and the button start signing the same way. If isCameraPermission with code 900
     * returns true, the dialog is dismissed and storage permissions are requested; once they are
     * granted, HandWriteActivity opens and its result arrives in onActivityResult. If it returns
     * false, the switch is left with html reset to url, and onRequestPermissionsResult can open
     * the screen later.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.web_ll:
                if (PermissionUtils.isCameraPermission(this,900)) {
                    dialog.dismiss();
                } else {
                    html = url;
                    break;
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type",7).putExtra("step",i), 900);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                html = url;

                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                break;
            case R.id.button:
                // A rapid second tap on the button is filtered out and does nothing.
                if (!ButtonUtils.isFastDoubleClick(R.id.button)) {
                // Before a signature exists, the button acts like a tap on the page.
                if (type==0){
                    if (PermissionUtils.isCameraPermission(this,900)) {
                    dialog.dismiss();
                } else {
                    html = url;
                    break;
                }
                    MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type",7).putExtra("step",i), 900);
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(context);
                        }
                    });
                    html = url;
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
                // signed is set to 1 before uploading and cleared again when no upload is made or
                // the request fails, so the upload branch runs once per attempt.
                if (signed==0){
                if (type==1){
                signed=1;
                    // The PNG at mpath is decoded through a file URI. A null bitmap resets type
                    // and signed, restores the page listener and asks the user to sign again.
                    File f = new File(mpath);
                    Uri uri = Uri.fromFile(f);
                    Bitmap bitmap = ImageUtils
                                    .decodeUriAsBitmap(context,
                                            uri);
                    if (bitmap != null) {
                        // doc_type must be a numeric string. Codes 4, 5, 6 and 8 go to postPhoto,
                        // and any other code goes to postSignName; for example, doc_type "5"
                        // uploads through postPhoto with step 3.
                        if (Integer.valueOf(doc_type)==4||Integer.valueOf(doc_type)==5||Integer.valueOf(doc_type)==6||Integer.valueOf(doc_type)==8){
                                postPhoto(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap));
                        }else {
                            postSignName(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap));
                        }
                    }else {
                        type=0;
                        signed=0;
                        web_ll.setOnClickListener(this);
                        showToast("上传失败，请重新签名");
                    }

                    // Runs right after the request is queued, with the image already encoded, so
                    // the local files are removed whatever the upload result. With i at 11,
                    // sign_name0.png through sign_name10.png are deleted.
                    for (int i=0;i<this.i;i++){
                        File file1 = new File("/sdcard/sign_name"+i+".png");
                        if (file1.exists()) {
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
    protected void setClick() {
        web_ll.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * Sends the Base64 signature with type, staff and company ids, the staff name and a fixed step
     * of 3 to RESUBMIT. A 200 code blanks the path and type in the SIGN preferences, so onResume
     * stops restoring this signature, and then finishes. Other codes show the server's msg. A
     * network error clears signed so the button can retry, and dismisses the progress dialog held
     * statically by JsonObjectPostRequest.
     */
    private void postPhoto(String sign) {
        HashMap<String, String> param = new HashMap<String, String>();
            param.put("type", types);
            param.put("staff_id", staff_id);
            param.put("company_id", company_id);
            param.put("step", "3");
            param.put("sign", sign);
            param.put("staff_name", name);
            queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.optInt("code") == 200) {
                                SharedPreferences sp =
                                        getSharedPreferences("SIGN", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sp.edit();
                                editor1.putString("sign", "");
                                editor1.putInt("type", 0);
                                editor1.commit();
                                finish();
                            } else {
                                showToast(response.optString("msg"));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络异常");
                    signed=0;
                    if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }, param, true));

        }

    /**
     * Deletes the web view databases by name, then recursively removes the cache/webviewCache and
     * files/webcache folders. A failing database delete is only logged, and the folder cleanup
     * still runs.
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }
    /**
     * Unlike postPhoto, it sends the official_seal, doc_type, doc_id and task_id extras to
     * SUBMITSIGN. Reply and error handling match postPhoto.
     */
    private void postSignName(String sign) {
        HashMap<String, String> param = new HashMap<String, String>();
            param.put("company_id", company_id);
            param.put("staff_id", staff_id);
            param.put("staff_name", name);
            param.put("official_seal", official_seal);
            param.put("sign", sign);
            param.put("doc_type", doc_type);
            param.put("doc_id", doc_id);
            param.put("task_id", task_id);

            queue.add(new JsonObjectPostRequest(context, Interfaces.SUBMITSIGN,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.optInt("code") == 200) {
                                SharedPreferences sp =
                                        getSharedPreferences("SIGN", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sp.edit();
                                editor1.putString("sign", "");
                                editor1.putInt("type", 0);
                                editor1.commit();
                                finish();
                            } else {
                                showToast(response.optString("msg"));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络异常");
                    signed=0;
                    if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }, param, true));

    }
    /**
     * Reacts to result code 900 from the handwriting screen, whatever the request code. Every
     * <!--#sign#--> marker in html becomes an absolutely placed 220 by 180 image, 20px from the
     * top for doc_type 4 and 40px otherwise. The page listener is then removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode==900){
            type=1;

            sign_type=1;
            web_ll.setOnClickListener(null);
            if (Integer.valueOf(doc_type)==4) {
                html = html.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" +
                        "width=220px;height=180px; src=\"" + "file:///sdcard" + "/sign_name" + i + ".png\" alt=\"\">");
            }else {
                html = html.replace("<!--#sign#-->", "<img style=\"position: absolute;top:40px;left:650px;\"" +
                        "width=220px;height=180px; src=\"" + "file:///sdcard" + "/sign_name" + i + ".png\" alt=\"\">");
            }
            // Example with i at 10: the page and mpath use sign_name10.png, 11 is saved as aaa,
            // and i ends at 12. onResume, which runs after this method, then reads 11 back into i.
            mpath = "/sdcard/sign_name" + i + ".png";
            i++;
            SharedPreferences sp =
                    getSharedPreferences("AddEm", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putInt("aaa",i);
            editor1.commit();
            i++;
            url=html;
        }
    }

    /**
     * Restores the counter when AddEm holds a non-zero value, reloads the signed page once
     * sign_type is 1, and labels the button by type: the first label invites signing, the second
     * confirms.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sd =
                getSharedPreferences("AddEm", MODE_PRIVATE);
        if (sd.getInt("aaa",0)!=0){
            i = sd.getInt("aaa",0);
        }
        if (sign_type==1){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
        SharedPreferences sp = getSharedPreferences("SIGN", MODE_PRIVATE);
        // A signature saved in SIGN with type 900 is picked up only while url still contains the
        // marker, that is, before onActivityResult has inserted an image. It restores mpath,
        // switches to the signed state and shows the bitmap that NativeUtil.compressPixel returns
        // for that path.
        if (sp.getInt("type", 0) == 900&&!url.equals("")&&url.contains("<!--#sign#-->")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            mpath = sp.getString("sign", "");
            type=1;
            sign_type=1;
            web_ll.setOnClickListener(null);
            url=html;
            Bitmap bm;
            bm = NativeUtil.compressPixel(sp.getString("sign", ""));
            sign_name.setImageBitmap(bm);

        }
        if (type==0) {
            button.setText("去签署");
        }
        if (type==1) {
            button.setText("确定");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除该目录下的文件
     *
     * @param file
     */
    public void deleteFile(File file) {
        // Children of a directory are deleted before the directory itself; a missing path is only
        // logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("infos", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Code 900 comes from the isCameraPermission call in onClick. If the first permission is
     * granted, HandWriteActivity opens with the current counter; otherwise a toast reports the
     * refusal. The case falls into default, which only breaks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    switch (requestCode){

        case 900:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss();
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type",7).putExtra("step",i), 900);
            } else {
                showToast("读取内存卡被拒绝");
            }
        default:
            break;
    }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
