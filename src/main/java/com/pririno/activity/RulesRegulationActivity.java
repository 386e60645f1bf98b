/*
 * Lists the company rules for the current employee and opens each one for editing or for viewing.
 * initView takes the company and staff ids from the EmployeeData preferences. Each resume clears
 * the FinishSign preferences and, 100 ms later, starts the same refresh as the pull gesture, which
 * posts both ids and rebuilds the list from the "making" and "maked" arrays of the reply. A tap
 * goes, according to the entry's data type, to MakingRulesActivity or to RulesDetailsActivity in
 * view-only mode.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.RulesRegulationAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.RulesRegulation;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesRegulationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RefreshView refreshView;
    private ListView rulesList;
    private Intent intent;
    private RulesRegulationAdapter ad;
    /**
     * Backing list for the adapter; getData clears and refills it only on a 200 reply, so a failed
     * refresh keeps the earlier entries.
     */
    private ArrayList<RulesRegulation> data=new ArrayList<>();
    /**
     * Empty strings when the EmployeeData preferences hold no value, and they are sent as they
     * are.
     */
    private String company_id,staff_id;
    @Override
    protected void initView() {
        addView(R.layout.activity_rules_regulation);
        setTitle("规章制度");
        refreshView= (RefreshView) findViewById(R.id.refresh);
        rulesList= (ListView) findViewById(R.id.rules_list);
        SharedPreferences share=getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        company_id=share.getString("company_id","");
        staff_id=share.getString("staff_id","");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        rulesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with data type 2 go to MakingRulesActivity with the whole entry as an
                // extra. All others open the PDF viewer with type 0, which hides both send
                // controls, so no doc or company id is passed.
                if (data.get(position).getData_type()==2){
                    intent=new Intent(context,MakingRulesActivity.class);
                    intent.putExtra("data", data.get(position));
                    startActivity(intent);
                }else {
                    intent=new Intent(context,RulesDetailsActivity.class);
                    intent.putExtra("name",data.get(position).getRule_name());
                    intent.putExtra("url",data.get(position).getRule_url());
                    intent.putExtra("type",0);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears every key in FinishSign, not just one, each time the list comes back into view.
        SharedPreferences share=getSharedPreferences("FinishSign", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = share.edit();
        ed.clear();
        ed.commit();
        // The refresh is posted to run 100 ms later rather than called directly; the Handler is
        // created on the main thread, so onRefresh runs there.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);
    }

    /**
     * Called both by the pull gesture and from onResume; the spinner is turned on here and turned
     * off first thing in either listener of getData.
     */
    @Override
    public void onRefresh() {
        refreshView.setRefreshing(true);
        // The list is emptied and refilled in the response. Without the clear, every resume
        // would append duplicates.
        getData();
    }

    private void getData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("company_id",company_id);
        map.put("staff_id",staff_id);
        JsonObjectPostRequest strs = new JsonObjectPostRequest(context, Interfaces.UNSIGNEDRULESNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                refreshView.setRefreshing(false);
                if (jsonObject.optInt("code")==200){
                    data.clear();
                    // Entries from "making" come first in the list, followed by those from
                    // "maked".
                    JSONArray making=jsonObject.optJSONObject("data").optJSONArray("making");
                    JSONArray maked=jsonObject.optJSONObject("data").optJSONArray("maked");
                    // Each array has its own try, so a missing or malformed "making" array stops
                    // only its own loop while the "maked" entries are still added; entries read
                    // before a failure stay in the list.
                    try {
                        for (int i=0;i<making.length();i++) {
                            data.add(new RulesRegulation().getRulesRegulation(making.getJSONObject(i)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        for (int i=0;i<maked.length();i++) {
                            data.add(new RulesRegulation().getRulesRegulation(maked.getJSONObject(i)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A new adapter is built over data and set on every successful refresh.
                    ad=new RulesRegulationAdapter(data,context);
                    rulesList.setAdapter(ad);
                }else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshView.setRefreshing(false);
                showToast("网络连接失败");
            }
        }, map, false);
        queue.add(strs);
    }
}
