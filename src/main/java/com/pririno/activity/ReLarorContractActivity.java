/*
 * Shows a contract correction document fetched as HTML, lets the employee draw a signature in
 * HandWriteActivity, and posts that signature back. initView reads the employee identity and
 * contract type from the "EmployeeData" preferences and configures the WebView, and getData then
 * posts those values and renders the returned HTML. When the signing screen returns result code
 * 400, the "<!--#sign#-->" marker in that HTML is swapped for an image of the saved signature file
 * and the page is reloaded. Submitting reads a numbered signature PNG from /sdcard, Base64-encodes
 * it and sends it with the identity fields. Success deletes the numbered signature files and
 * finishes with result 600.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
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
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The page-change callback only writes a page counter into the text view.
 */
public class ReLarorContractActivity extends BaseActivity implements OnPageChangeListener {
    private ImageView back;
    private WebView labor_contract_webView;

    private Button labor_contract_sign;
    private Button labor_contract_submit;
    private String staff_id;
    private String company_id;
    private String url;
    private String type;
    /**
     * Running number for signature files named sign_name<i>.png under /sdcard. It starts at 10, is
     * replaced in onResume by the non-zero value saved under "aaa" in the "AddEm" preferences, and
     * is sent to the signing screen as "step".
     */
    private int i = 10;
    private int click_type = 0;
    private PDFView pdf_webview;
    private String pdf_url;
    private ScrollView sll;
    private TextView text;
    private RelativeLayout rlls;
    private String name;
    private Button labor_contract_back;
    private TextView title;

    @Override
    protected void initView() {
        addView(R.layout.activity_laror_contract);
        BaseApplication.getInstance().addActivity(this);
        // Missing identity values default to empty strings. type must still parse as a whole
        // number, because initView and onActivityResult call Integer.valueOf on it, which throws
        // on an empty or non-numeric string.
        SharedPreferences pre = this.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        staff_id = pre.getString("staff_id", "");
        company_id = pre.getString("company_id", "");
        type = pre.getString("type", "");
        name = pre.getString("name", "");
        back = (ImageView) findViewById(R.id.back);
        labor_contract_webView = (WebView) findViewById(R.id.labor_contract_webview);
        labor_contract_sign = (Button) findViewById(R.id.labor_contract_sign);
        labor_contract_submit = (Button) findViewById(R.id.labor_contract_submit);
        pdf_webview = (PDFView) findViewById(R.id.pdf_webview);
        sll = (ScrollView) findViewById(R.id.sll);
        text = (TextView) findViewById(R.id.text);
        rlls = (RelativeLayout) findViewById(R.id.rlls);
        labor_contract_back = (Button) findViewById(R.id.labor_contract_back);
        title = (TextView) findViewById(R.id.title);

        // Types 1 to 4 each get their own title; any other number leaves the layout's title
        // unchanged.
        if (Integer.valueOf(type) == 1) {
            title.setText("劳动合同补正");
        }
        if (Integer.valueOf(type) == 2) {
            title.setText("实习生协议补正");
        }
        if (Integer.valueOf(type) == 3) {
            title.setText("劳务合同补正");
        }
        if (Integer.valueOf(type) == 4) {
            title.setText("劳务派遣补正");
        }

        // The settings below let the wide contract page open zoomed out to the screen width while
        // pinch zoom still works without on-screen buttons.
        labor_contract_webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        labor_contract_webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        labor_contract_webView.getSettings().setBuiltInZoomControls(true);
        labor_contract_webView.getSettings().setDisplayZoomControls(false);//不显示webview缩放按钮
//扩大比例的缩放
        labor_contract_webView.getSettings().setUseWideViewPort(true);
//自适应屏幕
        labor_contract_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        labor_contract_webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Posts staff_id, company_id and type, which initView fills in, so initView must have run
     * first. On code 200 the data.contract string is rendered as HTML with a null base URL.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("type", type);

        queue.add(new JsonObjectPostRequest(context, Interfaces.GETLABORCONTRACT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any code other than 200 shows the server's msg text and leaves the WebView
                // empty.
                if (jsonObject.optInt("code") == 200) {
                    labor_contract_webView.getSettings().setJavaScriptEnabled(true);
                    // url holds HTML markup rather than an address, and is kept so
                    // onActivityResult can substitute the signature marker into it later.
                    url = jsonObject.optJSONObject("data").optString("contract");

                    //网页加载，使用插件
                    labor_contract_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    labor_contract_webView.setWebChromeClient(new WebChromeClient());
                    labor_contract_webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The request helper keeps one static progress dialog, which is dismissed here so
                // a failed request does not leave it on screen.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the signature counter each time the activity comes to the foreground, so
        // numbering continues from the last value that a signing result saved, including on
        // earlier visits. A stored 0 counts as unset and keeps the current i.
        SharedPreferences pref = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
        if (pref.getInt("aaa", 0) != 0) {
            i = pref.getInt("aaa", 0);
        }


    }

    @Override
    protected void setClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        labor_contract_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps on submit are dropped by ButtonUtils.isFastDoubleClick.
                if (ButtonUtils.isFastDoubleClick(R.id.labor_contract_submit))
                    return;
                try {
                    // Reads the signature file numbered one below the current counter, for example
                    // sign_name11.png when i is 11.
                    int j = i - 1;
                    File temp = new File("/sdcard/" + "sign_name" + j + ".png");
                    Uri mFullPhotoUri = Uri.fromFile(temp);
                    if (mFullPhotoUri != null) {
                        // The decoded image is Base64-encoded and posted. Any exception while
                        // reading or encoding is printed and the tap has no other effect.
                        Bitmap bit = ImageUtils.decodeUriAsBitmap(context, mFullPhotoUri);
                        String sign = Bitmap2StrByBase64.Bitmap2StrByBase64(bit);
                        postPhoto(sign);
                    } else {
                        showToast("上传失败，请重新签名");
                        labor_contract_sign.setVisibility(View.VISIBLE);
                        labor_contract_submit.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        labor_contract_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawing screen with type 3 and the current counter as "step", using
                // request code 1. onActivityResult reacts only to result code 400.
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step",i), 1);

            }
        });

        labor_contract_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Posts the signature with the fixed step "3", plus type, identity and name, to the resubmit
     * endpoint. It passes true as the last flag, where getData passes false.
     */
    private void postPhoto(String s) {
        HashMap<String, String> map;
        map = new HashMap<String, String>();
        map.put("type", type);
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("step", "3");
        map.put("sign", s);
        map.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any other code shows the server's msg and leaves the screen open, so submit can
                // be tapped again.
                if (jsonObject.optInt("code") == 200) {
                    labor_contract_back.setVisibility(View.GONE);
                    // Result 600 tells the calling screen the correction was accepted before this
                    // activity closes.
                    setResult(600);
                    // Removes each existing file from sign_name0 to sign_name(i-1), for example 0
                    // to 11 when i is 12.
                    for (int j = 0; j < i; j++) {
                        File temp = new File("/sdcard/" + "sign_name" + j + ".png");
                        if (temp.exists()) {
                            temp.delete();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 400 from the drawing screen is handled. Any other result leaves the
        // page and buttons as they were.
        if (resultCode == 400) {

            // Once a signature exists the sign button hides and submit shows.
            labor_contract_sign.setVisibility(View.GONE);
            labor_contract_submit.setVisibility(View.VISIBLE);
            if (Integer.valueOf(type) == 1) {
                url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" + "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            }
            if (Integer.valueOf(type) == 2) {
                url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" + "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            }
            if (Integer.valueOf(type) == 3) {
                url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" + "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            }
            if (Integer.valueOf(type) == 4) {
                url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"" + "width=220px;height=180px; src=\"file:///sdcard/sign_name" + i + ".png\" alt=\"\">");
            }
            // The advanced counter is saved under "aaa" in "AddEm", which onResume here and in the
            // rule signing screen read back.
            i++;
            SharedPreferences.Editor editor = getSharedPreferences("AddEm", MODE_PRIVATE).edit();
            editor.putInt("aaa", i++);
            editor.commit();
            // Reloading the edited HTML shows the signature image where the marker was.
            labor_contract_webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);

        }

    }

    /**
     * Writes the current page as page/pageCount, for example 3/10.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        text.setText(page + "/" + pageCount);
    }

    /**
     * Cancels OkHttpUtils requests tagged with this activity. The Volley requests sent through
     * queue are separate from that client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*在activity销毁的时候 取消所有正在执行的网络请求 */
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
