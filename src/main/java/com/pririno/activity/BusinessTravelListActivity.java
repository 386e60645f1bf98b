/*
 * Lists a staff member's business-travel applications and lets them open one or start a new
 * application. The list reuses the resignation layout and its view ids. Every onResume posts a
 * refresh 100 ms later, so the list reloads after returning from the apply or detail screen.
 * getBusinessTravel posts the staff id; a successful response replaces data and the adapter, and
 * other outcomes show a toast.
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
 * 出差申请列表
 */
public class BusinessTravelListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private String businessTravelApproval;
    private String staffId;
    private String name;
    private ListView businessTravelList;
    private Intent intent;
    /**
     * Filled only by a successful response. It backs the adapter, row taps and the list passed to
     * the apply screen.
     */
    private ArrayList<ApprovalList> data= new ArrayList<>();
    private AuthlListHistoryAdapter ad;
    private RefreshView refreshView;
    private ImageView noMessage;
    private ImageView applyBusinessTravel;
    private String companyId;

    @Override
    protected void initView() {
        setTitle("出差");
        // This local shadows the intent field; the field is assigned only in the click handlers.
        Intent intent = getIntent();
        BaseApplication.getInstance().addActivity(this);
        businessTravelApproval = intent.getStringExtra("businessTravelApproval");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Views are looked up only after addView inflates the layout, so the findViewById calls
        // below must stay after it.
        addView(R.layout.activity_resignation_list);
        businessTravelList = (ListView) findViewById(R.id.resignation_list);
        applyBusinessTravel = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    /**
     * Loading happens in onResume instead, so it also runs each time the user comes back to this
     * screen.
     */
    @Override
    protected void initData() {



    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);
    }

    @Override
    protected void setClick() {
        applyBusinessTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请出差
                intent = new Intent(context,ApplyNewBusinessTravelActivity.class);
                intent.putExtra("businessTravelApproval",businessTravelApproval);
                intent.putExtra("staffId",staffId);
                intent.putExtra("name",name);
                intent.putExtra("companyId",companyId);
                // The current list is passed as a Serializable extra; it holds the entries of the
                // last loaded response.
                intent.putExtra("list",data);
                startActivity(intent);
            }
        });
        refreshView.setOnRefreshListener(this);
        businessTravelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //历史记录列表的详情
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                intent.putExtra("bean",data.get(i));
                // Detail type is always 0 here, the same value the history list uses for its type
                // 3 mode.
                intent.putExtra("type",0);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on by hand because onRefresh is also called from onResume, not
        // only by a swipe.
        refreshView.setRefreshing(true);
        getBusinessTravel();
    }

    private void getBusinessTravel(){
        HashMap<String, String> map =new HashMap<>();
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(
                context, Interfaces.BUSINESSTRAVELLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The spinner stops for every response before the code is checked, so a failed
                // code does not leave it spinning.
                refreshView.setRefreshing(false);
                if (jsonObject.optInt("code")==200){
                    // data is cleared only on code 200, so a non-200 response or a network error
                    // keeps the previously shown rows.
                    data.clear();
                    if (jsonObject.optJSONArray("data").length()>0){
                        businessTravelList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        for (int i = 0; i<jsonObject.optJSONArray("data").length(); i++){
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        ad = new AuthlListHistoryAdapter(context,data);
                        businessTravelList.setAdapter(ad);
                    }else {
                        // With an empty array the old adapter is notified so its rows drop. The
                        // adapter is null if nothing has loaded yet, and the null check skips that
                        // case.
                        if (ad != null) ad.notifyDataSetChanged();
                        businessTravelList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Non-200 responses show the server's msg text and leave the list as it was.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshView.setRefreshing(false);
                // A network failure shows a fixed message; data and visibility stay unchanged.
                showToast("网络错误");
            }
        },map,false));
    }
}
