/*
 * Inflates the contract-signing layout into this vertical LinearLayout, finds the web view,
 * signing area, signature image, hint and two buttons, and configures the web view once. Callers
 * hand in click listeners for the signing area, the sign button and the next button. They push the
 * signature bitmap with setSignName and switch between the sign and next buttons with setVisibly
 * and setVisiblyFail. setWebView loads the contract HTML as an inline string.
 */
package com.pririno.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;

/**
 * 入职第三步：劳动合同签署界面。显示合同HTML、签名区（web_ll2）、签名按钮（contract_signs）
 * 和签名后出现的下一步按钮（labor_next）。按钮的点击交给Activity的onClick按id处理。
 */
public class ContractSign extends LinearLayout {

    public MyWebView webView;
    private RelativeLayout webLl;
    private ImageView signName;
    private TextView signHint;
    private Button contractSign;
    private Button nextStep;

    public ContractSign(Context context) {
        super(context);
        initView(context);
    }

    public ContractSign(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContractSign(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_contract_sign, this, true);
        webView = (MyWebView) findViewById(R.id.contract_sign_webview);
        webLl = (RelativeLayout) findViewById(R.id.web_ll2);
        signName = (ImageView) findViewById(R.id.contract_sign_name);
        signHint = (TextView) findViewById(R.id.contract_sign_hint);
        contractSign = (Button) findViewById(R.id.contract_signs);
        nextStep = (Button) findViewById(R.id.labor_next);
        // JavaScript and DOM storage are on for the loaded HTML. Wide viewport plus overview mode
        // fit the page to the view's width, and zoom is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Not focusable, so the web view does not take input focus; it still receives clicks.
        webView.setFocusable(false);
        webView.setClickable(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    // 签名按钮
    public void setContractSign(OnClickListener onClickListener) {
        contractSign.setOnClickListener(onClickListener);
    }

    // 点击签名区签名
    public void setWebLl(OnClickListener onClickListener) {
        webLl.setOnClickListener(onClickListener);
    }

    // 下一步（提交签名）
    public void nextStep(OnClickListener onClickListener) {
        nextStep.setOnClickListener(onClickListener);
    }

    // 显示签名图片
    public void setSignName(Bitmap bitmap) {
        signName.setImageBitmap(bitmap);
        // A null bitmap clears the image and brings the hint back, so passing null resets the
        // signing area.
        signHint.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
    }

    // 已签名：隐藏签名按钮，显示下一步
    public void setVisibly() {
        contractSign.setVisibility(View.GONE);
        nextStep.setVisibility(View.VISIBLE);
    }

    // 签名上传失败：重新显示签名按钮，隐藏下一步
    public void setVisiblyFail() {
        contractSign.setVisibility(View.VISIBLE);
        nextStep.setVisibility(View.GONE);
    }

    // 设置合同内容（HTML），与InformationCollection.setWebView相同，禁止选中文字
    public void setWebView(String html) {
        // The HTML is wrapped in an anchor whose onselectstart handler returns false, so text
        // selection does not start inside it.
        String data = "<a onselectstart = \"return false\">" + html + "</a>";
        // These file-access setters exist from API 16 (Jelly Bean); on older devices the defaults
        // stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccess(true);
        }
        // With a null base URL and a null history URL, the string is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
