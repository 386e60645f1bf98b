/*
 * Loads the signed-in employee's rules from the server and shows them in one of two layouts,
 * depending on the type the reply declares. Company and staff ids come from stored preferences
 * when the screen is created. Each resume reads a finish flag and then runs a refresh after a
 * short delay. Every refresh posts one request whose listener rebuilds the matching adapter. Taps
 * open a rule's detail page, and the submit button either opens the opinion sheet for the current
 * draft or only shows a toast.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.RuleListAdapter;
import com.pririno.adapter.SignRulesAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.UnsignedRules;
import com.pririno.bean.UnsignedRules2;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmployeeRulesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Button submit;
    private RuleListAdapter adapter;
    /**
     * rule_id is set only by a data_type 2 reply and stays null until one arrives; the submit
     * button forwards it unchecked.
     */
    private String company_id, staff_id, rule_id;
    /**
     * type is re-read from the "FinishSign" preferences on each resume and decides what submit
     * does; data_type is the layout switch taken from the last successful reply.
     */
    private int type, data_type;
    private UnsignedRules data;
    private UnsignedRules2 data2;
    private ListView lv1, lv2;
    private SignRulesAdapter ad;
    private RefreshView refreshView;
    private RelativeLayout rl;
    private TextView ruleTitle;
    private RelativeLayout relativeLayout;
    private TextView time;

    @Override
    protected void initView() {
        addView(R.layout.activity_employee_rules);
        setTitle("规章制度");
        BaseApplication.getInstance().addActivity(this);
        // The ids are read once at creation, so a change to "EmployeeData" while this screen is
        // open is seen only after it is created again.
        SharedPreferences sp = getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        company_id = sp.getString("company_id", "");
        staff_id = sp.getString("staff_id", "");
        submit = (Button)findViewById(R.id.submit);
        rl = (RelativeLayout)findViewById(R.id.rl);
        ruleTitle = (TextView)findViewById(R.id.title);
        relativeLayout = (RelativeLayout)findViewById(R.id.llss);
        time = (TextView)findViewById(R.id.time);
        lv1 = (ListView) findViewById(R.id.finish_rules_lv);
        lv2 = (ListView)findViewById(R.id.person_list_lv);
        refreshView = (RefreshView)findViewById(R.id.refresh);
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts company_id and staff_id to UNSIGNEDRULES; the listener below is the only place either
     * adapter is built, so the lists always show the latest reply.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", company_id);
        params.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UNSIGNEDRULES,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner is stopped before the code check, so it stops for
                        // server-error replies as well as successes.
                        refreshView.setRefreshing(false);
                        if (jsonObject.optInt("code") == 200) {
                            data_type = jsonObject.optJSONObject("data").optInt("data_type");
                            // With 1 the rules list is shown and the single-draft panel hidden,
                            // and 2 does the reverse; any other value leaves the views as they
                            // were last set.
                            if (data_type == 1){
                                lv1.setVisibility(View.VISIBLE);
                                rl.setVisibility(View.GONE);
                                data = new UnsignedRules().getUnsignRules(jsonObject.optJSONObject("data"));
                                adapter = new RuleListAdapter(data.getRules(), context);
                                lv1.setAdapter(adapter);
                            }
                            if (data_type == 2){
                                lv1.setVisibility(View.GONE);
                                rl.setVisibility(View.VISIBLE);
                                data2 = new UnsignedRules2().getUnsignedRules2(jsonObject.optJSONObject("data"));
                                ruleTitle.setText(data2.getRule_name() + " - 征询意见稿");
                                time.setText("制定时间：" + data2.getMake_time());
                                // This id is kept for the submit button, which hands it to the
                                // opinion sheet.
                                rule_id = data2.getRule_id();
                                ad = new SignRulesAdapter(data2.getList(), context);
                                lv2.setAdapter(ad);
                            }
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                refreshView.setRefreshing(false);
                // On a network failure the progress dialog held in JsonObjectPostRequest's static
                // field is closed as well, if it is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, params, true));
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 opens the opinion sheet for the current rule_id, 1 only shows a toast, and any
                // other value does nothing.
                if (type == 0) {
                    Intent intent = new Intent(EmployeeRulesActivity.this, OpinionSheetActivity.class);
                    intent.putExtra("rule_id", rule_id);
                    startActivity(intent);
                }
                if (type == 1) {
                    showToast("您已填写征询意见");
                }
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, RulesDetailsActivity.class);
                // Position i indexes the same data.getRules() list the adapter was built from, so
                // it matches the tapped row.
                intent.putExtra("name", data.getRules().get(i).getRule_name());
                intent.putExtra("url", data.getRules().get(i).getRule_url());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RulesDetailsActivity.class);
                // This opens the detail page for the single draft from the last data_type 2 reply.
                intent.putExtra("name", data2.getRule_name());
                intent.putExtra("url", data2.getRule_url());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("FinishSign", Context.MODE_PRIVATE);
        // The flag is read on each resume, so a value changed while another screen was in front
        // takes effect on return.
        type = sp.getInt("type", 0);
        // 延迟进行下拉显示动画
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Each resume therefore reloads everything through the same path as a manual
                // swipe.
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and onResume enter here; the spinner is shown first and hidden by
        // the request's listeners.
        refreshView.setRefreshing(true);
        getData();
    }
}
