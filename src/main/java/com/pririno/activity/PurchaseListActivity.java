/*
 * Lists a staff member's purchase approvals, fetched by staff id and shown through
 * AuthlListHistoryAdapter, with an image in place of the list when the server returns none. Every
 * onResume schedules a refresh 100 ms later, and pull-to-refresh goes through the same onRefresh,
 * which starts the spinner and posts the request. A successful response refills the shared data
 * list and sets a new adapter. Tapping a row opens its details, and the apply button opens a new
 * purchase form that receives the current list.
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
 * 采购列表页面
 */
public class PurchaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView noMessage;                     //无数据时展示

    private RefreshView refreshView;                 //刷新控件

    private ListView purchaseList;                   //采购列表

    private ImageView applyPurchase;                 //申请采购

    private Intent intent;                           //跳转Activity所用Intent


    /**
     * Shared by the adapter and both click handlers, so a row position indexes straight into it.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>(); //采购列表数据

    private AuthlListHistoryAdapter ad;

    private String companyId;                        //企业ID
    private String staffId;                          //员工ID
    private String name;                             //姓名
    /**
     * Not read here; it is only passed on to ApplyNewPurchaseActivity.
     */
    private String approval;                         //类型
    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("采购");
        intent=getIntent();
        companyId=intent.getStringExtra("companyId");
        staffId=intent.getStringExtra("staffId");
        approval=intent.getStringExtra("approval");
        name=intent.getStringExtra("name");

        noMessage = (ImageView) findViewById(R.id.no_message);
        purchaseList = (ListView) findViewById(R.id.resignation_list);
        applyPurchase = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView= (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延时执行刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the thread that runs onResume, so the refresh runs on
                // that thread after the delay.
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(context,ApplyNewPurchaseActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("staffId",staffId);
                intent.putExtra("name",name);
                intent.putExtra("approval",approval);
                // The whole current list is passed as a Serializable extra, so its items must stay
                // Serializable, as the "bean" extra below also requires.
                intent.putExtra("list",data);
                startActivity(intent);
            }
        });
        //采购详情
        purchaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(context,AuthHistoryDetailsActivity.class);
                // The tapped row's ApprovalList is sent as the bean, with type 0 and the staff id.
                intent.putExtra("bean", data.get(position));
                intent.putExtra("type",0);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on even for the refresh triggered by onResume, so each response
        // path must turn it off.
        refreshView.setRefreshing(true);
        getPurchaseList(staffId);
    }
    /**
     * 获取采购列表
     */
    private void getPurchaseList(String staffId) {
        HashMap<String, String> map=new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.PURCHASELISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.optInt("code")==200){
                    refreshView.setRefreshing(false);
                    // The list is emptied and refilled only from a successful response.
                    data.clear();
                    // The array length decides between the list and the empty image; each item is
                    // built from its JSON object by ApprovalList.getApprovalList.
                    if(response.optJSONArray("data").length()>0){
                        noMessage.setVisibility(View.GONE);
                        purchaseList.setVisibility(View.VISIBLE);
                        for(int i=0;i<response.optJSONArray("data").length();i++){
                            data.add(new ApprovalList().getApprovalList(response.optJSONArray("data").optJSONObject(i)));
                        }
                    }else {
                        noMessage.setVisibility(View.VISIBLE);
                        purchaseList.setVisibility(View.GONE);
                    }
                    // A new adapter is set after every successful response instead of the old one
                    // being notified.
                    ad=new AuthlListHistoryAdapter(context,data);
                    purchaseList.setAdapter(ad);
                }else {
                    // A non-200 code stops the spinner and shows the server's msg; the data and
                    // the adapter stay as they were.
                    refreshView.setRefreshing(false);
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only stops the spinner; the loaded rows stay.
                refreshView.setRefreshing(false);
            }
        },map,false));
    }
}
