/*
 * Shows a notice as a PDF and lets the user email it or open its comments. The URL, file name,
 * type and ids come from the intent; the PDF is downloaded with OkHttpUtils into a "pdfFile"
 * folder on external storage as name + ".pdf" and loaded into the PDFView once the download
 * succeeds. On each resume the last-used address is read from a preferences file chosen by type,
 * then prefilled in the email dialog; for type 3 a confirmed address is saved back and posted with
 * doc_id and company_id through Volley. Downloads are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Des:通知详情
 */
public class NoticeDetailsActivity extends BaseActivity implements OnPageChangeListener {
    private TextView sign_name;
    private String url;
    private String name;
    private PDFView pdfView;
    private TextView finishs;
    private ImageView send_emails;
    /**
     * Read from the "type" extra, defaulting to 0: 2 selects the company-side stored address, 3
     * the employee-side one, and only 3 saves and sends from the dialog.
     */
    private int type;
    private String doc_id, company_id;
    private ImageView notice_details;
    /**
     * Refreshed in onResume and after a successful send, so the dialog always opens with the most
     * recently stored address.
     */
    private String emails = "";//上一次保存的邮箱
    private String staff_id;

    @Override
    protected void initView() {
        addView(R.layout.activity_notice_details);
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        doc_id = intent.getStringExtra("doc_id");
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");

        finishs = (TextView) findViewById(R.id.back);
        sign_name = (TextView) findViewById(R.id.rules_name);
        send_emails = (ImageView) findViewById(R.id.send_emails);
        notice_details = (ImageView) findViewById(R.id.notice_details);
        pdfView = (PDFView) findViewById(R.id.sign_rules_pdf);
        sign_name.setText("通知详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume rather than once in initView, so an address saved while this
        // screen was in the background is picked up; for a type other than 2 or 3 the field keeps
        // its previous value.
        if (type == 2) {//公司端
            SharedPreferences preferencem = getSharedPreferences("COMPANYEMAIL", Context.MODE_PRIVATE);
            emails = preferencem.getString("emails", "");
        }
        if (type == 3) {//员工端
            SharedPreferences preferenceme = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
            emails = preferenceme.getString("emails", "");
        }
    }

    @Override
    protected void initData() {
        // The same directory and file name are rebuilt in onResponse, so the two paths must stay
        // in step.
        String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfFile";
        OkHttpUtils
                .get(url)
                .tag(this)
                .execute(new DownloadFileCallBack(parentPath, name + ".pdf"));
    }

    @Override
    protected void setClick() {
        //返回
        finishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //发送到邮箱
        send_emails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog(doc_id);
            }
        });
        //评论
        notice_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentLetterDetailsActivity.class);
                intent.putExtra("staff_id", staff_id);
                intent.putExtra("doc_id", doc_id);
                intent.putExtra("company_id", company_id);
                // The "COMMENTLETTER" store is emptied before the comment screen starts, so it
                // begins with no values left from an earlier visit.
                SharedPreferences preferencem = getSharedPreferences("COMMENTLETTER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencem.edit();
                editor.clear();
                editor.commit();
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so a finished download does not try to
        // load into a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    private class DownloadFileCallBack extends FileCallback {
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {

        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, okhttp3.Response response) {
            //获取文件对象(使用getAbsolutePath()获取文件路径)
            File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfFile", name + ".pdf");
            pdfView.fromFile(pdfFile)
                    .swipeVertical(true)//true:竖直滑动，false:左右滑动
                    .defaultPage(1)//设置默认看那一页,从1开始
                    .onPageChange(NoticeDetailsActivity.this)//监听页面切换
                    .load();
        }


        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
            // The base handling runs and a message is shown; the PDF view stays empty.
            super.onError(isFromCache, call, response, e);
            showToast("网络异常");
        }
    }

    /**
     * Registered with the PDFView as its page listener; page changes are not acted on.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * 邮箱输入dialog
     */
    private void showEmailDialog(final String docId) {
        View view = new View(context);
        view = showDialog(R.layout.dialog_send_email, view, Gravity.CENTER);
        final EditText email = (EditText) view.findViewById(R.id.dialog_email);
        Button post = (Button) view.findViewById(R.id.dialog_post);
        if (!email.equals("")) {
            // Prefills the field with the last stored address, which is "" when none has been
            // saved.
            email.setText(emails);
        }
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open; the format check only needs an
                // "@", so "a@b" passes.
                if (TextUtils.isEmpty(email.getText().toString())) {
                    return;
                }
                if (!email.getText().toString().contains("@")) {
                    showToast("输入正确的邮箱格式");
                    return;
                }
                dialog.dismiss();
                // Only the employee side saves the address and sends; for any other type the
                // dialog just closes.
                if (type == 3) {//员工端
                    SharedPreferences preferenceme = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferenceme.edit();
                    editor.putString("emails", email.getText().toString());
                    // commit writes synchronously before the request, so the address is kept even
                    // if the send fails.
                    editor.commit();
                    sendEmail2(doc_id, email.getText().toString());
                }
            }
        });
    }

    //发送邮箱  通知详情
    private void sendEmail2(String docId, String e) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mail", e);
        map.put("doc_id", docId);
        map.put("company_id", company_id);
        // company_id comes from the intent, and the docId argument is sent as doc_id.
        JsonObjectPostRequest postRequest = new JsonObjectPostRequest(context, Interfaces.EMPLOYEEDOWNDOC,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optInt gives 0 when "code" is missing, so such a reply takes the else
                        // branch and shows msg, which is "" if absent.
                        int code = response.optInt("code");
                        String msg = response.optString("msg");
                        if (code == 200) {
                            showToast("发送成功！");
                            if (type == 3) {
                                // Reloads the address just saved in the dialog so the next dialog
                                // opens with it.
                                SharedPreferences preferenceme = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
                                emails = preferenceme.getString("emails", "");
                            }
                        } else {
                            showToast(msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // The static progress dialog shared through JsonObjectPostRequest is closed here
                // if it is still showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false);
        // 20000 ms timeout with one retry; with backoff multiplier 1.0 Volley adds timeout × 1.0,
        // so the retry waits 40000 ms.
        queue.add(postRequest).setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
    }
}
