/*
 * Lists the company's rules and regulations fetched from the server and opens a tapped rule in
 * RegulatoryFrameworkActivity. The confirm button moves on to ReRuleSignActivity. Type, company
 * id, staff id and name come from the launching intent, and only company_id is sent with the
 * request. The response fills the shared data list, which the adapter shows and which the item
 * click handler indexes by position.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.RulesAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.Rules;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RulesCorrectedActivity extends BaseActivity {
    /**
     * Static handle set in initView so other classes can reach the live activity.
     */
    public static RulesCorrectedActivity instance;
    private String title_type,company_id,staff_id,name;
    private ListView step4_lv;
    /**
     * List position i maps to element i here, because the adapter is built from this same list.
     */
    private ArrayList<Rules> data = new ArrayList<>();
    private Button step4_rules_submit;
    private TextView back;

    @Override
    protected void initView() {
        addView(R.layout.activity_rules_corrected);
        BaseApplication.getInstance().addActivity(this);

        back = (TextView) findViewById(R.id.back);
        Intent intent2 = getIntent();
        instance = this;
        title_type = intent2.getStringExtra("type");
        company_id = intent2.getStringExtra("company_id");
        staff_id = intent2.getStringExtra("staff_id");
        name = intent2.getStringExtra("name");
        step4_lv = (ListView) findViewById(R.id.step4s_rules_lv);
        step4_rules_submit = (Button) findViewById(R.id.step4_rules_submit);
    }

    @Override
    protected void initData() {
        getStep4Data();
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        step4_rules_submit.setOnClickListener(this);
        // Opens the tapped rule with its name and URL, plus type 1.
        step4_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent1 = new Intent(context, RegulatoryFrameworkActivity.class);
                intent1.putExtra("name", data.get(i).getRule_name());
                intent1.putExtra("url",data.get(i).getRule_url());
                intent1.putExtra("type",1);
                startActivity(intent1);
            }
        });
    }

    private void getStep4Data() {
        HashMap<String, String> parame2 = new HashMap<>();
        parame2.put("company_id", company_id);
        queue.add(new JsonObjectPostRequest(context,
                Interfaces.RULESREGULATIONS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Each element of the "data" array is parsed by Rules.getRulesData and
                    // appended. Results are added to the existing list rather than replacing it.
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        data.add(new Rules().getRulesData(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // The adapter is created once, after every row has been added.
                    RulesAdapter adapter = new RulesAdapter(context,data);
                    step4_lv.setAdapter(adapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showToast("网络异常");

                        // Closes the shared static progress dialog that the failed request left
                        // open.
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                    }
                }, parame2, false));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.step4_rules_submit://确定
                // This activity is not finished, so pressing back from ReRuleSignActivity returns
                // to this list.
                startActivity(new Intent(context,ReRuleSignActivity.class));
                break;
        }
    }
}
