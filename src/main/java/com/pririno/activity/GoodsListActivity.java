/*
 * Shows the current staff member's goods requisition records in a pull-to-refresh list loaded by a
 * POST to the server. initView reads company, staff, approval and name extras from the launching
 * intent and binds the views. setClick wires the refresh listener, the apply button and row taps,
 * all of which use those views, so the views must be bound first. onResume triggers a refresh on
 * every resume, including the first. getGoodsList rebuilds the shared data list from the response,
 * and the apply button and row taps then read that same list.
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

public class GoodsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds the launching intent while initView reads its extras, then is overwritten by each
     * click handler with the outgoing intent; the extras were already copied into fields, so
     * nothing is lost.
     */
    private Intent intent;
    private ImageView noMessage;
    /**
     * Backing list for the adapter, the apply screen and row taps; it is only cleared and appended
     * to, never reassigned.
     */
    private ArrayList<ApprovalList> data = new ArrayList<ApprovalList>();
    private ListView goodsList;
    private ImageView applyGoods;
    private String companyId;
    private String staffId;
    private String approval;
    private String name;
    private AuthlListHistoryAdapter ad;
    private RefreshView refreshView;
    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(GoodsListActivity.this);
        setTitle("物品领用");
        intent = getIntent();
        companyId=intent.getStringExtra("companyId");
        staffId=intent.getStringExtra("staffId");
        approval=intent.getStringExtra("approval");
        name=intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        goodsList = (ListView) findViewById(R.id.resignation_list);
        applyGoods = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView= (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler h=new Handler();
        // The 100 ms delayed post makes the refresh run on the main thread after onResume returns
        // rather than inside it.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        //申请物品领用页面
        applyGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ApplyNewGoodsActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("staffId",staffId);
                intent.putExtra("name",name);
                intent.putExtra("approval",approval);
                // Sends the records loaded so far, so the apply screen sees whatever the last
                // successful refresh produced.
                intent.putExtra("list",data);
                startActivity(intent);
            }
        });
        //列表详情
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // Position i indexes data directly because the adapter is built on this same list;
                // type 0 and staffId go along with the record.
                intent.putExtra("bean",data.get(i));
                intent.putExtra("type",0);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly so refreshes from onResume look the same as a pull
        // gesture.
        refreshView.setRefreshing(true);
        getGoodsList(staffId);
    }

    /**
     * The parameter shadows the field but always receives the same value from onRefresh.
     */
    private void getGoodsList(final String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GOODSLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                int code = jsonObject.optInt("code");
                // Only code 200 counts as success; any other code leaves the current rows in place
                // and shows the server's msg as a toast.
                if (code == 200) {
                    refreshView.setRefreshing(false);
                    // Rows are only appended below. Without this clear, each refresh would duplicate
                    // every record.
                    data.clear();
                    // Example: an array of 3 entries hides the empty-state image, shows the list
                    // and adds 3 ApprovalList rows; an empty array does the reverse.
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        goodsList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        goodsList.setVisibility(View.GONE);
                    }
                    // A new adapter is set even when the array is empty, so the list never keeps
                    // showing the rows that were just cleared.
                    ad = new AuthlListHistoryAdapter(context, data);
                    goodsList.setAdapter(ad);
                } else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops; data and the visible rows stay as
                // they were.
                refreshView.setRefreshing(false);
            }
        }, map,false));
    }
}
