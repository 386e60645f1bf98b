/*
 * Shows a downloaded PDF rule or notice and, depending on the integer type in the launching
 * intent, lets the user email the document. initView reads the extras and chooses which send
 * control is visible. initData then downloads the file to external storage, and the download
 * callback opens the saved copy in the PDF view. onResume loads the last address for the type from
 * shared preferences into emails, which the email dialog prefills. On submit the dialog stores the
 * address and sends through one of three methods, each a Volley POST to a different endpoint, and
 * onDestroy cancels downloads by the activity's tag.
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
 * Implements OnPageChangeListener only so the activity can be handed to the PDF view's
 * onPageChange; the callback itself is empty.
 */
public class RulesDetailsActivity extends BaseActivity implements OnPageChangeListener {

    private TextView finishs,sign_name,send_word;
    private ImageView send_emails;
    private PDFView pdfView;
    /**
     * emails holds the last address saved for the current type, or an empty string when none was
     * saved or the type never saves one (0 and 1); the other strings come from intent extras and
     * stay null if an extra is missing.
     */
    private String url,name,doc_id,company_id,emails="";
    /**
     * type drives both the visible send control in initView and the request chosen in
     * showEmailDialog; a missing extra reads as 0, the view-only case.
     */
    private int type;

    /**
     * Must run before initData, which builds the download path and request from the name and url
     * read here.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_rules_details);
        BaseApplication.getInstance().addActivity(this);
        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        name=intent.getStringExtra("name");
        type=intent.getIntExtra("type",0);
        doc_id=intent.getStringExtra("doc_id");
        company_id=intent.getStringExtra("company_id");
        finishs = (TextView) findViewById(R.id.back);
        sign_name = (TextView) findViewById(R.id.rules_name);
        send_word = (TextView) findViewById(R.id.send_word);
        send_emails = (ImageView) findViewById(R.id.send_emails);
        pdfView = (PDFView) findViewById(R.id.sign_rules_pdf);
        sign_name.setText(name);
        // These checks hide both send controls for type 0; a value outside 0 to 4 leaves both as
        // the layout declares them.
        if (type==0){
            send_word.setVisibility(View.GONE);
            send_emails.setVisibility(View.GONE);
        }
        if (type==1){
            send_word.setVisibility(View.VISIBLE);
            send_emails.setVisibility(View.GONE);
        }
        if (type==2){
            send_word.setVisibility(View.GONE);
            send_emails.setVisibility(View.VISIBLE);
        }
        if (type==3){
            send_word.setVisibility(View.GONE);
            send_emails.setVisibility(View.VISIBLE);
        }
        // Type 4 shows the same email control as types 2 and 3 but puts a fixed heading in the
        // title bar instead of the document name.
        if (type==4){
            send_word.setVisibility(View.GONE);
            send_emails.setVisibility(View.VISIBLE);
            sign_name.setText("通知详情");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The last used address is reloaded on every resume, so the dialog comes up prefilled.
        // Type 2 keeps its address apart from types 3 and 4 (an employee's documents), so a company
        // address never prefills the employee flow, and the reverse.
        if (type==2) {
            SharedPreferences preferences = getSharedPreferences("COMPANYEMAIL", Context.MODE_PRIVATE);
            emails=preferences.getString("emails","");
        }
        if (type==3||type==4) {
            SharedPreferences preferences = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
            emails=preferences.getString("emails","");
        }
    }

    @Override
    protected void initData() {
        // The target is the external storage root plus /pdfFile/<name>.pdf, so a name of "Leave
        // policy" gives pdfFile/Leave policy.pdf, and a missing name extra becomes "null.pdf"
        // through string concatenation. The response callback rebuilds this same path, so the two
        // must be kept in step.
        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfFile";
        final String fileName = name+".pdf";
        // Tagging the request with the activity lets onDestroy cancel it by the same tag.
        OkHttpUtils.get(url).tag(this)
                .execute(new DownloadFileCallBack(filePath, fileName));
    }

    /**
     * send_word and send_emails open the same dialog; which request goes out is decided later from
     * type, not from the button that was pressed.
     */
    @Override
    protected void setClick() {
        send_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog(doc_id);
            }
        });
        finishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send_emails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog(doc_id);
            }
        });
    }

    /**
     * Opens the base class dialog with the email layout, prefilled from emails as loaded in
     * onResume or after a successful send. An empty field makes the button do nothing and keeps
     * the dialog open, and text without "@" only shows a toast. Any text containing "@" closes the
     * dialog before the request starts, so a failure is reported by toast alone.
     */
    private void showEmailDialog(final String docId) {
        View view = new View(context);
        view = showDialog(R.layout.dialog_send_email, view, Gravity.CENTER);
        final EditText email = (EditText) view.findViewById(R.id.dialog_email);
        Button post = (Button) view.findViewById(R.id.dialog_post);
        if (!email.equals("")){
            email.setText(emails);
        }
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(email.getText().toString())) {
                    if (!email.getText().toString().contains("@")) {
                        showToast("输入正确的邮箱格式");
                    } else {
                        dialog.dismiss();
                        // For types 2 to 4 the address is saved before sending, so it is
                        // remembered even if the request fails.
                        if (type==2){
                            SharedPreferences preferences = getSharedPreferences("COMPANYEMAIL", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("emails", email.getText().toString());
                            editor.commit();
                            // Type 2 calls DOWNLOADDOC with uid/token, "mail", "doc_id" and
                            // "company_id". Types 3 and 4 call EMPLOYEEDOWNDOC without uid/token. Type 1
                            // calls DOWNBYEMAIL with "mail_box" and "id".
                            sendEmail1(doc_id, email.getText().toString());
                        }
                        if (type==3||type==4){
                            SharedPreferences preferences = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("emails", email.getText().toString());
                            editor.commit();
                            sendEmail2(doc_id, email.getText().toString());
                        }
                        // Type 1 never stores the address, so its dialog is never prefilled from
                        // an earlier send.
                        if (type==1) {
                            sendEmail(doc_id, email.getText().toString());
                        }
                    }
                }
            }
        });
    }


    /**
     * Type 1 send: the user's uid and token go with the address under "mail_box" and the document
     * id under "id".
     */
    private void sendEmail(String id,String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", user.getUserId());
        map.put("token", user.getToken());
        map.put("mail_box", email);
        map.put("id", id);
        JsonObjectPostRequest strs = new JsonObjectPostRequest(context, Interfaces.DOWNBYEMAIL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Success is judged by a code of 200 in the JSON body, not by the HTTP status; any
                // other code shows the server's msg, which is an empty string if the key is
                // absent.
                if (jsonObject.optInt("code") == 200) {
                    showToast("发送成功！");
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
        }, map, false);
        queue.add(strs);
        // Timeout 20000 ms, one retry and a backoff multiplier of 1; Volley adds timeout times
        // multiplier on each retry, so the single retry waits 40 s, up to about a minute in all
        // before the error listener runs.
        strs.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
    }

    /**
     * Type 2 send: like sendEmail, but the address goes under "mail" and the id under "doc_id",
     * and the company_id extra is added. On success emails is reread from the preference file
     * written just before the call, so a reopened dialog shows the address just used.
     */
    private void sendEmail1(String id,String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", user.getUserId());
        map.put("token", user.getToken());
        map.put("mail", email);
        map.put("doc_id", id);
        map.put("company_id", company_id);
        JsonObjectPostRequest strs = new JsonObjectPostRequest(context, Interfaces.DOWNLOADDOC, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    showToast("发送成功！");
                    if (type==2){
                        SharedPreferences preferences = getSharedPreferences("COMPANYEMAIL", Context.MODE_PRIVATE);
                        emails=preferences.getString("emails","");
                    }
                    if (type==3){
                        SharedPreferences preferences = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
                        emails=preferences.getString("emails","");
                    }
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
        }, map, false);
        queue.add(strs);
        // Same timeout and retry settings as sendEmail.
        strs.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
    }

    /**
     * Employee document send for types 3 and 4 (a notice). Unlike the other sends, it carries no uid or token.
     */
    private void sendEmail2(String id,String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mail", email);
        map.put("doc_id", id);
        map.put("company_id", company_id);
        JsonObjectPostRequest strs = new JsonObjectPostRequest(context, Interfaces.EMPLOYEEDOWNDOC, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    showToast("发送成功！");
                    // Rereads EMPLOYEEEMAIL so the next dialog is prefilled with the address
                    // stored before this send.
                    if (type==3||type==4){
                        SharedPreferences preferences = getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE);
                        emails=preferences.getString("emails","");
                    }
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
        }, map, false);
        queue.add(strs);
        strs.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
    }

    /**
     * Writes the response body to the directory and file name passed to the constructor. Only
     * onResponse does work here: the other overrides are empty or defer to the base class, so no
     * download progress is shown.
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

        /**
         * Opens the file by the rebuilt path rather than by the file argument, with vertical
         * swiping, defaultPage set to 1, and the activity as page-change listener.
         */
        @Override
        public void onResponse(boolean isFromCache, File file, Request request, okhttp3.Response response) {
            final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfFile";
            final String fileName = name + ".pdf";
            File pdfFile = new File(filePath, fileName);
            pdfView.fromFile(pdfFile).swipeVertical(true).defaultPage(1).onPageChange(RulesDetailsActivity.this).load();
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
        }

    }

    /**
     * Required by OnPageChangeListener; page changes are ignored.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Cancels any request still tagged with this activity, such as an unfinished PDF download.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
