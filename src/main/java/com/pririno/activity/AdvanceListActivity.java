/*
 * Shows a pull-to-refresh list of advance requests for one staff member, fetched by a Volley POST
 * of staff_id to Interfaces.ADVANCELISTNEW. initView reads companyId, staffId, approval and name
 * from the launching intent. onResume and the swipe gesture both reach onRefresh, which calls
 * getAdvanceList; on a code 200 reply that method refills the shared data list and sets a new
 * adapter. The apply button passes the same extras plus the current list to
 * ApplyNewAdvanceActivity, and tapping a row opens AuthHistoryDetailsActivity with that entry.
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
 * 描述：预支列表
 */

public class AdvanceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView applyAdvance ;
    private ListView advanceList ;
    private Intent intent ;
    private RefreshView refreshView ;
    private AuthlListHistoryAdapter ad ;
    /**
     * The one list shared by the adapter, the row click handler and the apply button; only the
     * response handler in getAdvanceList changes it.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>() ;
    private ImageView noMessage ;
    /**
     * Copied from the launching intent; a missing extra stays null and is passed on as null to the
     * screens opened from here.
     */
    private String staffId , companyId , name , approval ;

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("预支") ;
        intent = getIntent () ;
        companyId = intent.getStringExtra("companyId") ;
        staffId = intent.getStringExtra("staffId") ;
        approval = intent.getStringExtra("approval") ;
        name = intent.getStringExtra("name") ;
        noMessage = (ImageView) findViewById ( R.id.no_message ) ;
        advanceList = (ListView) findViewById ( R.id.resignation_list ) ;
        applyAdvance = (ImageView) findViewById ( R.id.apply_resignation ) ;
        noMessage = (ImageView) findViewById ( R.id.no_message ) ;
        refreshView = (RefreshView) findViewById ( R.id.resignation_refresh ) ;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the apply or detail screen reloads the list;
        // the reload is posted to this thread's looper 100 ms later instead of being called
        // directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);


    }

    @Override
    protected void setClick() {
        // Registering this activity means a swipe on the refresh view calls onRefresh.
        refreshView.setOnRefreshListener(this);
        applyAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent ( context  , ApplyNewAdvanceActivity.class ) ;
                intent.putExtra("companyId" , companyId) ;
                intent.putExtra("staffId" , staffId) ;
                intent.putExtra("name" , name) ;
                intent.putExtra("approval" , approval) ;
                // The ArrayList goes in as a Serializable extra, so each ApprovalList in it must
                // serialize too, or starting the activity fails.
                intent.putExtra("list" , data) ;
                startActivity ( intent ) ;
            }
        });
        advanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent ( context , AuthHistoryDetailsActivity.class ) ;
                // The position indexes data directly, which holds because the adapter is built
                // from this same list and no header rows are added.
                intent.putExtra("bean" , data.get(position)) ;
                intent.putExtra("type" , 0) ;
                intent.putExtra("staffId" , staffId) ;
                startActivity ( intent) ;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set here because the onResume path does not come from a swipe and would otherwise show
        // no spinner.
        refreshView.setRefreshing(true);
        getAdvanceList ( staffId );
    }

    /**
     * 获取预支列表
     */
    private void getAdvanceList(String staffId){
        HashMap<String,String> map = new HashMap<String,String>();
        // Only staff_id is sent; companyId is not part of this request.
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ADVANCELISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 counts as success; any other code stops the spinner and shows the
                // server's msg text.
                if(jsonObject.optInt("code") == 200){
                    refreshView.setRefreshing(false);
                    // The list is emptied before the new entries are added because this loop only
                    // appends, so without this a reload would duplicate every entry.
                    data.clear();
                    if(jsonObject.optJSONArray("data").length() > 0){
                        noMessage.setVisibility(View.GONE);
                        advanceList.setVisibility(View.VISIBLE);
                        // Each array element becomes one ApprovalList through a fresh instance's
                        // getApprovalList, so a reply with three elements leaves data with three
                        // entries.
                        for (int i = 0 ; i < jsonObject.optJSONArray("data").length() ; i ++){
                            data.add(new ApprovalList ( ).getApprovalList(
                                    jsonObject.optJSONArray("data").optJSONObject(i))
                            ) ;
                        }
                    }
                    else {
                        noMessage.setVisibility(View.VISIBLE);
                        advanceList.setVisibility(View.GONE);
                    }
                    // A new adapter is set after every successful load, including an empty one, so
                    // the ListView never shows entries from before the clear.
                    ad = new AuthlListHistoryAdapter( context , data ) ;
                    advanceList.setAdapter(ad);
                }
                else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops; the list keeps its previous entries.
                refreshView.setRefreshing(false);
            }
        },map,false));
    }
}
