/*
 * Shows the current staff member's overtime requests and reloads them from the server on each
 * resume and on pull-to-refresh. onRefresh clears data and detaches the list's adapter, then
 * getOverTimeList posts the staff id and refills data from the response. The apply button passes
 * the extras read in initView, together with the loaded rows, to the new-request screen, and
 * tapping a row opens that row's details.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AuthlListHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OverTimeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView overTimeList;
    private ImageView applyOverTime, noMessage;
    private ArrayList<ApprovalList> data = new ArrayList<>();
    private AuthlListHistoryAdapter ad;
    private String staffId, overtimeApproval, companyId, name, departmentId;
    private Intent intent;
    private RefreshView refreshView;

    @Override
    protected void initView() {
        setTitle("加班");
        Intent intent = getIntent();
        BaseApplication.getInstance().addActivity(this);
        overtimeApproval = intent.getStringExtra("overtimeApproval");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        departmentId = intent.getStringExtra("departmentId");
        addView(R.layout.activity_resignation_list);
        overTimeList = (ListView) findViewById(R.id.resignation_list);
        applyOverTime = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }


    /**
     * Left empty because loading is driven by onResume through onRefresh.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs onRefresh about 100 ms after each resume, including the first one. This makes the
        // list reload on return from the apply or details screens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);


    }

    private void getOverTimeList(String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.OVERTIMELISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Every outcome, including a network error, turns the refresh spinner off.
                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    // With no rows, data is already empty from onRefresh, so the list is only
                    // hidden and the no-message image is shown.
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        overTimeList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        data.clear();
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            // Rows are appended after clearing any rows left by an earlier
                            // response.
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        ad = new AuthlListHistoryAdapter(context, data);
                        overTimeList.setAdapter(ad);
                    } else {
                        overTimeList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshView.setRefreshing(false);
                showToast("加载失败");
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyOverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ApplyNewOverTimeActivity.class);
                intent.putExtra("overtimeApproval", overtimeApproval);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("companyId", companyId);
                // Sends the rows loaded when the button is tapped. While a refresh is in flight
                // this list is empty, because onRefresh clears it first.
                intent.putExtra("list", data);
                intent.putExtra("departmentId", departmentId);
                startActivity(intent);
            }
        });
        overTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // The list has no header, so the tapped position indexes data directly.
                intent.putExtra("bean", data.get(i));
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshView.setRefreshing(true);
        // Clearing the rows and detaching the adapter before the request means a failed load
        // leaves an empty list rather than old rows.
        data.clear();
        overTimeList.setAdapter(null);
        getOverTimeList(staffId);
    }
}
