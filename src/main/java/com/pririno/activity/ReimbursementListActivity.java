/*
 * Shows the current staff member's reimbursement requests in a pull-to-refresh list, and from it
 * opens either a request's detail screen or the screen for a new request. The company, staff, name
 * and approval values arrive as intent extras in initView and are forwarded unchanged to the apply
 * screen. Every onResume and every swipe reaches onRefresh, which turns the spinner on and posts
 * the staff_id. The response handler replaces the shared data list, switches between the list and
 * the empty-state image, and installs a fresh adapter. Item taps index into that same data list,
 * so a tapped position matches the rows the last response produced.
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
 * 报销列表（新）
 */
public class ReimbursementListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView reimbursementList;
    private ImageView noMessage;
    private AuthlListHistoryAdapter ad;
    private ImageView applyReimbursement;
    /**
     * Holds the launching intent at first, then is overwritten by each outgoing intent built in
     * the click handlers.
     */
    private Intent intent;
    private String companyId;
    private String staffId;
    private String name;
    private String reimbursementApproval;
    private RefreshView refreshView;
    /**
     * Shared by the adapter, the item-click handler and the apply-screen extra; only the refresh
     * response changes its contents.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("报销");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        reimbursementApproval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        reimbursementList = (ListView) findViewById(R.id.resignation_list);
        applyReimbursement = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the apply or detail screen reloads the list
        // about 100 ms later on the main-thread handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }
    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyReimbursement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ApplyNewReimbursementActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", reimbursementApproval);
                // Passes whatever is loaded right now; the list is rebuilt when a refresh response
                // arrives.
                intent.putExtra("list", data);
                startActivity(intent);
            }
        });
        reimbursementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // Position i indexes data directly because this list has no header rows; the type
                // value 0 is passed to the detail screen as it is.
                intent.putExtra("bean", data.get(i));
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRefresh() {
        // Set explicitly because onResume calls onRefresh directly rather than through a swipe
        // gesture; every response branch, including the network error branch, turns it off again.
        refreshView.setRefreshing(true);
        getReimbursementList(staffId);
    }
    /**
     * 获取报销列表（新）
     * */
    private void getReimbursementList(String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        // Only code 200 counts as success; any other code shows the server's msg text and leaves
        // the current rows and visibility untouched.
        queue.add(new JsonObjectPostRequest(context, Interfaces.REIMBURSELISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    // Cleared here so the response rebuilds the list instead of appending to it.
                    data.clear();
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        reimbursementList.setVisibility(View.VISIBLE);
                        // Each array element is parsed into one ApprovalList in server order, so a
                        // three-element array yields rows 0 to 2.
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        reimbursementList.setVisibility(View.GONE);
                    }
                    // A new adapter is set even when the array is empty, so the view drops the
                    // rows cleared above.
                    ad = new AuthlListHistoryAdapter(context, data);
                    reimbursementList.setAdapter(ad);
                } else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure only the spinner stops; the previous rows stay visible and
                // no message is shown.
                refreshView.setRefreshing(false);
            }
        }, map, false));
    }
}
