/*
 * Loads a staff member's records from one of two server endpoints and lists them, opening a detail
 * screen for a tapped row. initView reads the staff id, company id and type from the launching
 * intent, and reads name, department and attendance group id from shared preferences. initData
 * then calls onRefresh after 100 ms. onRefresh empties the shared data list and picks an endpoint
 * by type; that endpoint's handler fills data and installs a fresh adapter. Row taps use the row
 * position as an index into data, so data and the adapter must hold the same entries.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AuthListHistoryAdapter;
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
 * 历史记录列表
 */
public class AuthHistoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ListView authHistoryList;
    private Intent intent;
    /**
     * Shared by both loaders and the row-click handler. Only onRefresh empties it, and each
     * successful response appends to it.
     */
    private ArrayList<ApprovalList> data= new ArrayList<>();
    private String staffId;
    private String name;
    private String department;
    private String companyId;
    private ImageView apply;
    /**
     * Drives three choices: 1 selects the approval-history endpoint, 3 shows the apply button and
     * the 补卡 title, and the detail screen gets 0 for type 3 and 1 for any other value.
     */
    private int type;
    private ImageView noMessage;
    private AuthListHistoryAdapter adapter;
    private String id;//该员工所在考勤组id
    private RefreshView authHistoryRefresh;//刷新

    @Override
    protected void initView() {
        addView(R.layout.activity_auth_history_list);
        BaseApplication.getInstance().addActivity(this);
        authHistoryList = (ListView) findViewById(R.id.auth_history_list);
        intent = getIntent();
        // getString falls back to an empty string when no id was saved, so the apply button can
        // pass an empty attendance group id.
        SharedPreferences preferences = context.getSharedPreferences("GROPUID",MODE_PRIVATE);
        id = preferences.getString("id","");
        SharedPreferences sp = context.getSharedPreferences("EmployeeData",MODE_PRIVATE);
        name = sp.getString("name","");
        department = sp.getString("department_name","");
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        // The fallback is the field's own value, which is 0 on a fresh activity, so a missing
        // extra gives type 0.
        type = intent.getIntExtra("type",type);
        apply = (ImageView) findViewById(R.id.apply_resignation);
        // Only type 3 gets the apply button; every other type hides it and shows the generic
        // history title.
        if (type==3){
            this.setTitle("补卡");
            apply.setVisibility(View.VISIBLE);
        }else {
            setTitle("历史记录");
            apply.setVisibility(View.GONE);
        }
        noMessage = (ImageView) findViewById(R.id.no_message);
        authHistoryRefresh = (RefreshView) findViewById(R.id.auth_history_refresh);
    }

    @Override
    protected void initData() {

        // The Handler binds to the current thread's looper, so onRefresh runs there 100 ms later
        // rather than inside initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);

    }

    /**
     * 我的审批历史
     */
    private void getApprovalHistory(){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("staff_id",staffId);
        maps.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLISTHISTORY, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 fills the list; any other code stops the spinner and shows the
                // server's msg text.
                if (jsonObject.optInt("code")==200){
                    authHistoryRefresh.setRefreshing(false);
                    // An empty data array swaps the list for the no-message image, so the user
                    // sees a placeholder instead of a blank list.
                    if (jsonObject.optJSONArray("data").length()>0){
                        noMessage.setVisibility(View.GONE);
                        authHistoryList.setVisibility(View.VISIBLE);
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        authHistoryList.setVisibility(View.GONE);
                    }
                    // Each array element becomes one ApprovalList. Because onRefresh cleared data
                    // just before the request, the list normally holds only this response.
                    for (int i = 0; i<jsonObject.optJSONArray("data").length(); i++){
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // A new adapter is built on every success, with type and staffId passed so
                    // rows can render per mode.
                    adapter = new AuthListHistoryAdapter(context,data,type,staffId);
                    authHistoryList.setAdapter(adapter);
                }else{
                    authHistoryRefresh.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops; data stays empty from onRefresh, and
                // no message is shown.
                authHistoryRefresh.setRefreshing(false);
            }
        },maps,false));
    }

    /**
     * 历史记录
     * @param staffId
     * @param companyId
     */
    private void getHistoryRecord(final String staffId, String companyId){
        // Same flow as getApprovalHistory but posts to the record endpoint. The staffId parameter
        // shadows the field and is the value given to the adapter.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id",staffId);
        map.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REFILLRECORDNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    authHistoryRefresh.setRefreshing(false);
                    if (jsonObject.optJSONArray("data").length()>0){
                        noMessage.setVisibility(View.GONE);
                        authHistoryList.setVisibility(View.VISIBLE);
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        authHistoryList.setVisibility(View.GONE);
                    }
                    for (int i = 0; i<jsonObject.optJSONArray("data").length(); i++){
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    adapter = new AuthListHistoryAdapter(context,data,type,staffId);
                    authHistoryList.setAdapter(adapter);
                }else{
                    authHistoryRefresh.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                authHistoryRefresh.setRefreshing(false);
            }
        },map,false));
    }

    @Override
    protected void setClick() {
        authHistoryRefresh.setOnRefreshListener(this);
        authHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, with type 3 the detail screen receives type 0; with type 1 or 0 it
                // receives type 1.
                intent = new Intent(context,AuthHistoryDetailsActivity.class);
                // The row position is used directly as the index into data, and ApprovalList goes
                // in as a Serializable extra.
                intent.putExtra("bean",data.get(i));
                if (type==3){
                    intent.putExtra("type",0);
                }else{
                    intent.putExtra("type",1);
                }
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请补卡记录
                intent = new Intent(context,NewAttendanceHistoryActivity.class);
                // The keys here use snake_case and include the group id read from preferences,
                // unlike the camelCase extras this screen itself reads.
                intent.putExtra("company_id",companyId);
                intent.putExtra("staff_id",staffId);
                intent.putExtra("department",department);
                intent.putExtra("name",name);
                intent.putExtra("attendanceGroup",id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first makes old rows disappear while the new request is in
        // flight. The adapter is null until the first successful response.
        data.clear();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        authHistoryRefresh.setRefreshing(true);
        // Only type 1 uses the approval-history endpoint; any other value, including 3 and 0,
        // loads the record endpoint.
        if (type==1){
            getApprovalHistory();
        }else {
            getHistoryRecord(staffId,companyId);
        }
    }
}
