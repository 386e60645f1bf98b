/*
 * Lists a staff member's commission approval records and lets them start a new commission
 * application. The list is reloaded shortly after every onResume and on each pull-to-refresh, and
 * both paths go through onRefresh to getCommissionList with the staff id from the intent. A
 * successful response replaces the rows, switches between the list and the no-message image, and
 * installs a new adapter. The apply button forwards the intent extras and the current rows to
 * ApplyNewCommissiontActivity. A row click opens AuthHistoryDetailsActivity with that row's bean.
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

/**
 * 公示通
 * 提成列表界面
 */
public class CommissionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshView refreshView;
    private ListView commissionList;
    private ImageView applyCommission;
    private Intent intent;
    private AuthlListHistoryAdapter ad;
    private String commissionApproval, companyId, staffId, name;
    private ImageView noMessage;

    private ArrayList<ApprovalList> data = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout and its view ids carry resignation names, and this screen binds them to
        // commission data.
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("提成");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        commissionApproval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        commissionList = (ListView) findViewById(R.id.resignation_list);
        applyCommission = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads on every resume, coming back from the apply or detail screen
        // fetches it again. The reload runs 100 ms after resuming, through a Handler created here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        // With the activity as the listener, a pull gesture calls the same onRefresh as onResume
        // does.
        refreshView.setOnRefreshListener(this);
        applyCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, ApplyNewCommissiontActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", commissionApproval);
                // The current rows are passed as an ArrayList. That uses the Serializable overload
                // of putExtra, so ApprovalList must be serializable, as the "bean" extra at the item
                // click also assumes.
                intent.putExtra("list", data);
                startActivity(intent);
            }
        });
        commissionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // position indexes data directly, which holds because the adapter is built from
                // this same list.
                intent.putExtra("bean", data.get(position));
                // The detail screen is opened with type 0 and the staff id alongside the row.
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied and refilled in a successful response. Each refresh
        // therefore replaces the rows instead of appending.
        refreshView.setRefreshing(true);
        getCommissionList(staffId);
    }

    /**
     * 获取提成列表数据
     */
    private void getCommissionList(String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.COMMISSIONLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (json.optInt("code") == 200) {
                    // The spinner is stopped on both response branches, so it never stays on after
                    // a reply.
                    refreshView.setRefreshing(false);
                    data.clear();
                    if (json.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        commissionList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < json.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(json.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        commissionList.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt even when the array is empty, so rows from an earlier
                    // refresh are not left on screen.
                    ad = new AuthlListHistoryAdapter(context, data);
                    commissionList.setAdapter(ad);
                } else {
                    refreshView.setRefreshing(false);
                    // On a non-200 code the existing rows stay as they were, and only the server's
                    // msg is shown.
                    showToast(json.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops. The current rows stay until the next
                // refresh.
                refreshView.setRefreshing(false);
            }
        }, map, false));
    }
}
