/*
 * Shows the details of one rule's consultation draft: its name, creation time and list of entries,
 * plus a button to submit an opinion while that is still allowed. On every onResume it re-reads a
 * "finish" flag from the COMMENTLETTER preferences and then fetches the details again, so
 * returning from another screen refreshes both. The response handler decides the submit button's
 * visibility from is_signed, that flag and the public end time. The click handlers use rule_id,
 * rule_name and rule_url as stored by the most recent successful response, so they are null until
 * one arrives.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.CommentLetterDetailsAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.CommentLetterDetails;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CommentLetterDetailsActivity extends BaseActivity {

    private ListView listView;
    private String doc_id, rule_id, company_id, staff_id, make_time, public_end_time, rule_name, rule_url, is_signed;
    private TextView title, back;
    private TextView time;
    private CommentLetterDetailsAdapter ad;
    private ArrayList<CommentLetterDetails> data = new ArrayList<>();
    private RelativeLayout ruleLayout;
    private Button select_comment_letter;
    private long timse;
    /**
     * Mirrors the int stored under "finish" in the COMMENTLETTER preferences; a value of 1 makes
     * the response handler treat the draft as signed.
     */
    private int finish = 0;

    @Override
    protected void initView() {
        addView(R.layout.activity_comment_letter_details);
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        doc_id = intent.getStringExtra("doc_id");
        staff_id = intent.getStringExtra("staff_id");
        company_id = intent.getStringExtra("company_id");
        back = (TextView) findViewById(R.id.back);
        ruleLayout = (RelativeLayout) findViewById(R.id.ssss);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        listView = (ListView) findViewById(R.id.listView);
        select_comment_letter = (Button) findViewById(R.id.next_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read before getData, because the response handler checks this field when the reply
        // arrives.
        finish = getSharedPreferences("COMMENTLETTER", Context.MODE_PRIVATE).getInt("finish", 0);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("doc_id", doc_id);
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETRULEDETAILS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (json.optInt("code") == 200) {
                    JSONObject data_json = json.optJSONObject("data");
                    public_end_time = "";
                    // Current time in whole seconds, to be compared with public_end_time taken as
                    // a count of seconds.
                    timse = System.currentTimeMillis() / 1000;
                    rule_id = data_json.optString("rule_id");
                    rule_name = data_json.optString("rule_name");
                    make_time = data_json.optString("make_time");
                    public_end_time = data_json.optString("public_end_time");
                    rule_url = data_json.optString("rule_url");
                    is_signed = data_json.optString("is_signed");
                    // The local flag overrides whatever is_signed the server returned.
                    if (finish == 1) {
                        is_signed = "1";
                    }
                    // Example: is_signed "0", end 1700000000 and now 1699999000 leaves the button
                    // visible. A later time of 1700000100, or is_signed "1", hides it. Both
                    // strings are parsed as numbers here, so they must hold digits.
                    if (Integer.valueOf(is_signed) == 1 || timse > Long.valueOf(public_end_time)) {
                        select_comment_letter.setVisibility(View.GONE);
                    } else {
                        select_comment_letter.setVisibility(View.VISIBLE);
                    }
                    time.setText(make_time);
                    title.setText(rule_name + "-征询意见稿");
                    // Cleared before refilling, so each resume replaces the entries instead of
                    // appending to them.
                    data.clear();
                    // With an empty list a new adapter is set only if one already exists.
                    if (data_json.optJSONArray("list").length() > 0) {
                        for (int i = 0; i < data_json.optJSONArray("list").length(); i++) {
                            data.add(new CommentLetterDetails().getCommentLetterDetails(data_json.optJSONArray("list").optJSONObject(i)));
                        }
                        ad = new CommentLetterDetailsAdapter(data, context);
                        listView.setAdapter(ad);
                    } else if (ad != null) {
                        ad = new CommentLetterDetailsAdapter(data, context);
                        listView.setAdapter(ad);
                    }
                } else {
                    showToast(json.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The progress dialog is a static field of JsonObjectPostRequest. This error path
                // dismisses it if it is still showing.
                if (JsonObjectPostRequest.progressDialog != null) {
                    if (JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_comment_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the rule_id kept from the last successful response.
                Intent intent = new Intent(context, OpinionSheetActivity.class);
                intent.putExtra("rule_id", rule_id);
                startActivity(intent);
            }
        });
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule text with the name and url from the last response, with type
                // fixed to 0.
                Intent intent = new Intent(context, RulesDetailsActivity.class);
                intent.putExtra("name", rule_name);
                intent.putExtra("url", rule_url);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }
}
