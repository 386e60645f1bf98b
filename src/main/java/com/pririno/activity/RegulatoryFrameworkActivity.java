/*
 * Downloads a rules document from a URL into a pdfFile folder on external storage and shows it in
 * a PDF view. The URL, display name and an int type arrive in the intent. initData starts the
 * download tagged with this activity, and the callback loads the saved file starting at page 1.
 * The submit button opens one of two signing screens, chosen by type, and onDestroy cancels any
 * download still running under this tag.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RegulatoryFrameworkActivity extends BaseActivity implements OnPageChangeListener {

    private TextView finishs;
    private String url;
    private TextView sign_name;
    private String name;
    private PDFView pdfView;
    private Button rules_submit;
    private int type;
    /**
     * Points at the most recently created instance; cleared in onDestroy if it still points here.
     */
    public static RegulatoryFrameworkActivity instance = null;

    @Override
    protected void initView() {
        addView(R.layout.activity_regulatory_framework);
        BaseApplication.getInstance().addActivity(this);
        instance =this;
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        // Defaults to 0 when the extra is absent, which sends the submit button to
        // RuleSignActivity.
        type = intent.getIntExtra("type",0);
        finishs = (TextView) findViewById(R.id.back);
        sign_name = (TextView) findViewById(R.id.rules_name);
        pdfView = (PDFView) findViewById(R.id.sign_rules_pdf);
        sign_name.setText(name);
        rules_submit = (Button) findViewById(R.id.rules_submit);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The tag lets onDestroy cancel this request through cancelTag.
        OkHttpUtils.get(url)
                .tag(this)
                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()  +"/pdfFile",
                        name + ".pdf"));
    }

    @Override
    protected void setClick() {
        finishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rules_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens RuleSignActivity; any other value opens ReRuleSignActivity.
                if(type ==0){
                    startActivity(new Intent(context,
                            RuleSignActivity.class));
                }else{
                    startActivity(new Intent(context,
                            ReRuleSignActivity.class));
                }

            }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Saves the response body under the given folder and file name; only onResponse does work
     * here, while the other hooks are empty or defer to FileCallback.
     */
    private class DownloadFileCallBack extends FileCallback {
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {

        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            // Rebuilds the path from the same folder and name passed to the constructor instead of
            // using the file argument, so the two must stay in step.
            File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/pdfFile", name + ".pdf");
            pdfView.fromFile(file1)
                    .swipeVertical(true)
                    .defaultPage(1)
                    .onPageChange(RegulatoryFrameworkActivity.this)
                    .load();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        // Clears the static pointer only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
