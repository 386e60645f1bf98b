/*
 * Runs an employee's reply to a company rule consultation. It loads the sheet details, records one
 * of three opinions and submits it. It then collects a handwritten signature and uploads it.
 * Control runs getData on start, postData when the chosen opinion is submitted, HandWriteActivity
 * for signing, and finally postDataPhoto, which needs the doc_id that postData stored. The
 * signature path comes back through the "SIGN" SharedPreferences and is read in onResume, while
 * the file counter i is kept under "AddEm" so it survives a restart.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * 制度征询意见单
 */
public class OpinionSheetActivity extends BaseActivity {

    private RelativeLayout rls;
    private ImageView signName;
    private Button submit;
    private CheckBox agree, disagree, abandon;
    private Button sign_name;
    private ScrollView srl;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private Button post_sign_name;
    /**
     * The chosen opinion: 0 for none, 1 for agree, 2 for disagree and 3 for the abandon box. It
     * gates the submit button and is sent as the "agree" parameter by postData and postDataPhoto.
     */
    private int check_type = 0;
    /**
     * doc_id stays null until postData succeeds, and postDataPhoto sends it, so the signature
     * upload depends on that earlier call having succeeded.
     */
    private String rule_id, company_id, staff_id, name, doc_id;
    private MyWebView webView;
    /**
     * Holds the contract HTML returned by postData, not an address. onActivityResult swaps its
     * sign placeholder for an image tag, and onResume checks whether that placeholder is still
     * present.
     */
    private String url = "";
    /**
     * Local path of the signature image, read from the "SIGN" preferences in onResume and decoded
     * for upload by the post_sign_name button.
     */
    private String mpath = "";
    /**
     * Index used in signature file names sign_nameN.png and passed to HandWriteActivity as "step".
     * It starts at 10, is advanced in onActivityResult, is saved under "AddEm"/"aaa", and bounds
     * the file cleanup after a successful upload.
     */
    private int i = 10;


    @Override
    protected void initView() {
        addView(R.layout.activity_opinion_sheet);
        setTitle("征询意见函");
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        rule_id = intent.getStringExtra("rule_id");
        // The identity fields default to empty strings when absent from "EmployeeData", and they
        // are sent with every request.
        SharedPreferences sp = getSharedPreferences("EmployeeData", MODE_PRIVATE);
        company_id = sp.getString("company_id", "");
        staff_id = sp.getString("staff_id", "");
        name = sp.getString("name", "");
        webView = (MyWebView) findViewById(R.id.webview);
        srl = (ScrollView) findViewById(R.id.sll);
        rls = (RelativeLayout) findViewById(R.id.rls);
        signName = (ImageView) findViewById(R.id.sign_names);
        submit = (Button) findViewById(R.id.submit);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        agree = (CheckBox) findViewById(R.id.check_agree);
        disagree = (CheckBox) findViewById(R.id.check_disagree);
        abandon = (CheckBox) findViewById(R.id.check_abandon);
        sign_name = (Button) findViewById(R.id.sign_name);
        post_sign_name = (Button) findViewById(R.id.post_sign_name);
        // These settings let the contract HTML loaded in postData render as one column scaled to
        // the screen, with pinch zoom but no on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);


    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        map.put("rule_id", rule_id);
        // Posts the three ids to fetch the sheet header. On code 200 each text view is filled from
        // the "data" object; any other code shows the server's msg.
        queue.add(new JsonObjectPostRequest(context,
                Interfaces.OPINIONSINGLEFILE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            tv1.setText("员工：" + jsonObject.optJSONObject("data").optString("name"));
                            tv2.setText(jsonObject.optJSONObject("data").optString("card_number"));
                            tv3.setText("1.制度名称：" + jsonObject.optJSONObject("data").optString("rule_name"));
                            tv4.setText("3.制度条款：共" + jsonObject.optJSONObject("data").optString("count") + "条。");
                            tv5.setText("4.征询期间：" + jsonObject.optJSONObject("data").optString("public_start_time") + "至" + jsonObject.optJSONObject("data").optString("public_end_time") + "。");
                            tv6.setText("征询单位：" + jsonObject.optJSONObject("data").optString("company_name"));
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The progress dialog is static on JsonObjectPostRequest, so the error path closes
                // it here when it is still showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {

        // 同意的点击事件
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The three boxes act as one radio group. Checking one unchecks the other two.
            // Unchecking the chosen box returns check_type to 0.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    check_type = 1;
                    disagree.setChecked(false);
                    abandon.setChecked(false);
                } else if (check_type == 1) {
                    check_type = 0;
                }
            }
        });
        //不同意的点击事件
        disagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    check_type = 2;
                    agree.setChecked(false);
                    abandon.setChecked(false);
                } else if (check_type == 2) {
                    check_type = 0;
                }
            }
        });
//不征询
        abandon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    check_type = 3;
                    agree.setChecked(false);
                    disagree.setChecked(false);
                } else if (check_type == 3) {
                    check_type = 0;
                }
            }
        });

        // The sign button is routed through this activity's onClick switch instead of an inline
        // listener.
        sign_name.setOnClickListener(this);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting with no opinion only warns, so postData always runs with check_type
                // between 1 and 3.
                if (check_type == 0) {
                    showToast("请选择意见");
                } else {
                    postData();
                }
            }
        });

        post_sign_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced on the R.id.button key. The signature file at mpath is decoded to a
                // bitmap, Base64-encoded and uploaded, and any exception ends with a prompt to
                // sign again.
                if (!ButtonUtils.isFastDoubleClick(R.id.button)) {//防止重复点击
                    //上传里面有图片的
                    try {
                        File out = new File(mpath);
                        Uri uri = Uri.fromFile(out);
                        if (uri != null) {
                            Bitmap bm = ImageUtils.decodeUriAsBitmap(context, uri);
                            // The Base64 text becomes the "sign" field sent by postDataPhoto.
                            String sign = Bitmap2StrByBase64.Bitmap2StrByBase64(bm);
                            postDataPhoto(sign);
                        } else {
                            post_sign_name.setVisibility(View.GONE);
                            sign_name.setVisibility(View.VISIBLE);
                            showToast("上传失败，请重新签名");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败，请重新签名");
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sign_name: // 签名
                // Request code 800 ties this check to the matching case in
                // onRequestPermissionsResult, which opens the signing screen once the permission
                // is granted.
                if (PermissionUtils.isCameraPermission(this, 800)) {
                    dialog.dismiss();
                }
                // The storage permissions are requested whatever the check above returned. Once
                // they are granted, HandWriteActivity opens with type 6 and the current index i as
                // "step", under request code 800.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class)
                                        .putExtra("type", 6)
                                        .putExtra("step", i), 800);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the index saved by onActivityResult. A stored 0, or no entry, keeps the current
        // value, which is 10 on a fresh start.
        SharedPreferences share = getSharedPreferences("AddEm", MODE_PRIVATE);
        if (share.getInt("aaa", 0) != 0) {
            i = share.getInt("aaa", 0);
        }
        String path = "";
        SharedPreferences sp = getSharedPreferences("SIGN", MODE_PRIVATE);
        // The signature preview appears only when HandWriteActivity has left type 800 in "SIGN"
        // and the contract HTML still holds the sign placeholder. postDataPhoto resets type to 0,
        // so a later resume skips this block.
        if (sp.getInt("type", 0) == 800 && !url.equals("") && url.contains("<!--#sign#-->")) {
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
            // mpath is kept for the upload button, while the same path is decoded with compression
            // for the on-screen preview.
            mpath = sp.getString("sign", "");
            post_sign_name.setVisibility(View.VISIBLE);
            sign_name.setVisibility(View.GONE);
            rls.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            //本地签名直接显示图片
            path = sp.getString("sign", "");
            Bitmap bm = NativeUtil.compressPixel(path);
            signName.setImageBitmap(bm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // Acts on result code 800 from the signing screen; the request code is not checked.
        if (resultCode == 800) {
            post_sign_name.setVisibility(View.VISIBLE);
            sign_name.setVisibility(View.GONE);
            // Replaces every sign placeholder in the contract HTML with an image tag for
            // /sdcard/sign_name{i}.png, the same index that was handed to HandWriteActivity.
            url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:150px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            i++;
            SharedPreferences share = getSharedPreferences("AddEm", MODE_PRIVATE);
            SharedPreferences.Editor editorA = share.edit();
            // Post-increment saves the value before it rises. With i at 10, the tag names
            // sign_name10.png, i becomes 11, 11 is saved under "aaa", and i ends at 12 in memory.
            editorA.putInt("aaa", i++);
            editorA.commit();
        }
    }


    /**
     * 提交征询意见
     */
    private void postData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("rule_id", rule_id);
        map.put("staff_id", staff_id);
        // check_type goes out as a string, for example "2" for disagree.
        map.put("agree", check_type + "");
        queue.add(new JsonObjectPostRequest(context,
                Interfaces.OPINIONSINGLE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // On success the form is hidden and the web view is shown. The returned
                        // contract HTML and doc_id are kept for the signing steps.
                        if (jsonObject.optInt("code") == 200) {
                            rls.setVisibility(View.VISIBLE);
                            srl.setVisibility(View.GONE);
                            sign_name.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                            url = jsonObject.optJSONObject("data").optString("contract");
                            doc_id = jsonObject.optJSONObject("data").optString("doc_id");
                            // The HTML string is rendered directly, with no base URL, rather than
                            // loaded from an address.
                            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    //上传脱网签名
    private void postDataPhoto(String photo) {
        // Sends the Base64 signature together with the opinion, the staff name and the doc_id from
        // postData. This is the only request here whose final flag is true.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("sign", photo);
        map.put("rule_id", rule_id);
        map.put("agree", check_type + "");
        map.put("staff_name", name);
        map.put("doc_id", doc_id);
        queue.add(new JsonObjectPostRequest(context,
                Interfaces.SUBMITSINGLE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // On success, finish markers are written to "FinishSign" and
                        // "COMMENTLETTER", any open MakingRulesActivity is closed, and "SIGN" is
                        // cleared so no stale signature shows next time.
                        if (jsonObject.optInt("code") == 200) {
                            SharedPreferences share = getSharedPreferences("FinishSign", MODE_PRIVATE);
                            SharedPreferences.Editor editorSign = share.edit();
                            editorSign.putInt("type", 1);
                            if (MakingRulesActivity.instance != null) {
                                MakingRulesActivity.instance.finish();
                            }
                            SharedPreferences preferences = getSharedPreferences("COMMENTLETTER", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("finish", 1);
                            editor.commit();
                            editorSign.commit();
                            SharedPreferences sp = getSharedPreferences("SIGN", MODE_PRIVATE);
                            SharedPreferences.Editor editorA = sp.edit();
                            editorA.putString("sign", "");
                            editorA.putInt("type", 0);
                            editorA.commit();
                            // Deletes sign_name0.png up to sign_name(i-2).png. With i at 12 after
                            // one signature, that covers files 0 to 10, including sign_name10.png.
                            for (int c = 0; c < i - 1; c++) {
                                File file = new File("/sdcard/sign_name" + c + ".png");
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            finish();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Reached through the request code 800 given to PermissionUtils.isCameraPermission.
            // Only the first grant result is checked before HandWriteActivity opens, exactly as on
            // the granted storage path.
            case 800: // 读写内存卡
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(context, HandWriteActivity.class)
                            .putExtra("type", 6)
                            .putExtra("step", i), 800);
                } else {
                    showToast("读取内存卡被拒绝");
                }
                break;

        }
        // super runs for every request code, including the storage request 1 made from onClick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
