/*
 * Lists the staff member's voluntary transfer applications and reloads them every time the screen
 * comes back into view. The ids, name and approval value arrive in the launching intent and are
 * passed on unchanged to the apply screen. onResume and pull-to-refresh both go through onRefresh,
 * which posts one request whose reply replaces the shared data list and rebuilds the adapter. The
 * apply button sends the current list to the apply screen, and tapping a row opens the detail
 * screen for the item at that index.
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

public class TransferListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ImageView applyTransfer;
    private RefreshView refreshView;
    private ListView transferList;

    private AuthlListHistoryAdapter ad;

    private Intent intent;
    private String companyId;
    private String staffId;
    private String name;
    /**
     * Read from the launching intent and used only as an extra for the apply screen.
     */
    private String approval;
    private ArrayList<ApprovalList> data = new ArrayList<>();

    private ImageView noMessage;

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("自愿调岗");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        approval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        transferList = (ListView) findViewById(R.id.resignation_list);
        applyTransfer = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    /**
     * Loading happens in onResume instead, so that returning from the apply or detail screen shows
     * fresh data.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is created on the main thread here, so onRefresh runs on it about 100 ms
        // after each resume.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, ApplyNewTransferActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", approval);
                // Passed through the Serializable overload of putExtra, so ApprovalList items must
                // be serializable or starting the activity fails.
                intent.putExtra("list",data);
                startActivity(intent);
            }
        });
        transferList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // The position indexes data directly; this holds because the adapter is always
                // built over this same list.
                intent.putExtra("bean", data.get(position));
                intent.putExtra("staffId",staffId);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is cleared when a 200 response arrives, so the response replaces the list rather
        // than appending to it. The spinner is turned off when any response or an error arrives.
        refreshView.setRefreshing(true);
        getTransferList(staffId);
    }

    //获取自愿调岗申请列表接口
    private void getTransferList(String staffId) {
        // Only the staff id is sent; the company id is not part of this request.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.TRANSFERLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    data.clear();
                    if (response.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        transferList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(response.optJSONArray("data").optJSONObject(i)));
                        }
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        transferList.setVisibility(View.GONE);
                    }
                    // Rebuilt even when the reply is empty, so rows from an earlier load do not
                    // stay on screen behind the empty-state image.
                    ad = new AuthlListHistoryAdapter(context,data);
                    transferList.setAdapter(ad);
                }else {
                    // On a non-200 code the list and its adapter are left as they were, and only
                    // the server message is shown.
                    refreshView.setRefreshing(false);
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only stops the spinner, with no message, and the list keeps
                // its last contents.
                refreshView.setRefreshing(false);
            }
        }, map, false));
    }
}
