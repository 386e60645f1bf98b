/*
 * Lists the signed-in staff member's resignation records and decides whether a new application may
 * be started. The "resign" count stored in TABCOUNT picks one of two modes. Above 0, onRefresh
 * loads approval records whose audit stages set isResignation, which gates the apply button;
 * tapping a row opens its approval details. At 0, it loads document records into oldData, sets
 * type from the first record's is_view, and fetches an html template. Every onResume runs
 * onRefresh, which clears both lists and the adapter before the requests answer.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ResignationAdapter;
import com.pririno.adapter.ResignationListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.Resignation;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离职界面
 */
public class ResignationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ListView resignationList;
    /**
     * Holds the rows in approval mode; the ListView positions index straight into it because the
     * adapter is built from this list.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();//离职列表数据
    private ResignationListAdapter ad;
    private ImageView  applyResignation,noMessage;
    private Intent intent;
    private String staffId,id,name,companyId,approvalId;
    private RefreshView resignationRefresh;
    /**
     * resign is read once in initView, so a changed count takes effect only when the screen is
     * created again. type is 0, 1 or 2, derived from is_view in getData.
     */
    private int resign,type;
    private ResignationAdapter adapter;
    private String html;//接收Web端签约页面

    /**
     * Starts at 2, so apply is open until a list response says otherwise. A response with an empty
     * list leaves the value from the previous response in place.
     */
    private int isResignation = 2;//0：已提交待审核，1：已通过，2：可以申请
    /**
     * Holds the rows in the mode where resign is 0; item taps index into it by list position.
     */
    private ArrayList<Resignation> oldData = new ArrayList<>();
    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        setTitle("辞职");
        // A missing "resign" key gives 0, which selects the document-record mode.
        SharedPreferences sps = getSharedPreferences("TABCOUNT",MODE_PRIVATE);
        resign = sps.getInt("resign",0);
        BaseApplication.getInstance().addActivity(this);
        // Each of these values defaults to an empty string when it has not been stored.
        SharedPreferences sp = context.getSharedPreferences("EmployeeData",MODE_PRIVATE);
        staffId =sp.getString("staff_id","");
        id = sp.getString("id","");
        name = sp.getString("name","");
        companyId = sp.getString("company_id","");
        resignationList = findViewById(R.id.resignation_list);
        resignationRefresh = findViewById(R.id.resignation_refresh);
        applyResignation = findViewById(R.id.apply_resignation);
        noMessage = findViewById(R.id.no_message);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting with a 100 ms delay runs the refresh on this thread's message queue after
        // onResume has returned, not inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    /**
     * 获取离职审批列表
     */
    private void getResignationList(){
        // The request body carries only staff_id.
        HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESIGNATIONLISTNEW,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner stops before the code is checked, so it stops for any answer
                        // the server sends.
                        resignationRefresh.setRefreshing(false);
                        if (response.optInt("code") == 200){
                            JSONObject js = response.optJSONObject("data");
                            // Kept for the apply button, which forwards it to
                            // NewResignationActivity.
                            approvalId = js.optString("approval_id");
                            if (js.optJSONArray("list").length()>0){
                                resignationList.setVisibility(View.VISIBLE);
                                noMessage.setVisibility(View.GONE);
                            }else {
                                resignationList.setVisibility(View.GONE);
                                noMessage.setVisibility(View.VISIBLE);
                            }
                            // Cleared again here, so each response replaces the rows rather than
                            // appending to rows left by an earlier overlapping refresh.
                            data.clear();
                            for (int i = 0; i < js.optJSONArray("list").length(); i++) {
                                data.add(new ApprovalList().getApprovalList(js.optJSONArray("list").optJSONObject(i)));
                            }
                            // 遇到第一条待审核或已通过的申请即停止
                            outer:
                            for (int i= 0;i < data.size();i++){
                                // audit_view_level gives how many audit stages are read, from 1 to
                                // 3. A 0 at any stage reached sets 0 and stops. All stages at 1
                                // set 1 and stop. Any other value sets 2 and moves on to the next
                                // record. For example, level 2 with first 1 and second 0 gives 0.
                                // Level 2 with first 1 and second 5 gives 2 and checks the next
                                // record. Levels outside 1 to 3 leave the value unchanged.
                                switch (data.get(i).getAudit_view_level()){
                                    case 1:
                                        if (data.get(i).getAudit_first() == 0){//表示未通过
                                            isResignation = 0;
                                            break outer;
                                        }else if (data.get(i).getAudit_first() == 1){//表示通过
                                            isResignation = 1;
                                            break outer;
                                        }else {
                                            isResignation = 2;
                                        }
                                        break;
                                    case 2:
                                        if (data.get(i).getAudit_first() == 0){//表示未通过
                                            isResignation = 0;
                                            break outer;
                                        }else if (data.get(i).getAudit_first() == 1){//表示通过
                                            if (data.get(i).getAudit_second() == 0){
                                                isResignation = 0;
                                                break outer;
                                            }else if (data.get(i).getAudit_second() == 1){
                                                isResignation = 1;
                                                break outer;
                                            }else {
                                                isResignation = 2;
                                            }
                                        }else {
                                            isResignation = 2;
                                        }
                                        break;
                                    case 3:
                                        if (data.get(i).getAudit_first() == 0){//表示未通过
                                            isResignation = 0;
                                            break outer;
                                        }else if (data.get(i).getAudit_first() == 1){//表示通过
                                            if (data.get(i).getAudit_second() == 0){
                                                isResignation = 0;
                                                break outer;
                                            }else if (data.get(i).getAudit_second() == 1){
                                                if (data.get(i).getAudit_third() == 0){
                                                    isResignation = 0;
                                                    break outer;
                                                }else if (data.get(i).getAudit_third() == 1){
                                                    isResignation = 1;
                                                    break outer;
                                                }else {
                                                    isResignation = 2;
                                                }
                                            }else {
                                                isResignation = 2;
                                            }
                                        }else {
                                            isResignation = 2;
                                        }
                                        break;
                                }
                            }
                            // A fresh adapter is set on each successful response.
                            ad = new ResignationListAdapter(context,data);
                            resignationList.setAdapter(ad);

                        }else {
                            // A non-200 code shows the server's msg; the rows stay empty because
                            // onRefresh already cleared them.
                            showToast(response.optString("msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the spinner stops and the list stays empty.
                        showToast("网络异常");
                        resignationRefresh.setRefreshing(false);
                    }
                },map,false));
    }
    @Override
    protected void setClick() {
        resignationRefresh.setOnRefreshListener(this);
        applyResignation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply button only acts in approval mode; while resign is 0, taps do nothing.
                if (resign>0){
                    // Uses the isResignation left by the last list response; before any response
                    // it is 2, so applying is allowed.
                    if (isResignation == 0){
                        showToast("您已提交离职申请，无法重复申请");
                    }else if (isResignation == 1){
                        showToast("离职申请已通过，无法重复申请");
                    }else {
                        intent = new Intent(context,NewResignationActivity.class);
                        intent.putExtra("approvalId",approvalId);
                        intent.putExtra("id",id);
                        intent.putExtra("name",name);
                        intent.putExtra("companyId",companyId);
                        intent.putExtra("staffId",staffId);
                        startActivity(intent);
                    }
                }
            }
        });
        resignationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Approval mode passes the tapped ApprovalList as an extra, which putExtra accepts
                // only as Serializable or Parcelable, with type 0 for the details screen.
                if (resign > 0){
                    intent = new Intent(context,AuthHistoryDetailsActivity.class);
                    intent.putExtra("bean",data.get(position));
                    intent.putExtra("type",0);
                    intent.putExtra("staffId",staffId);
                    startActivity(intent);
                }else {
                    // One type, taken from the first record, governs every row. With is_view 1 or
                    // 2 it is 0, and any row opens RulesDetailsActivity with that row's title, doc
                    // url and doc id. With is_view 0 or 3 each tap only shows the under-review
                    // message.
                    if (type == 0){
                        intent = new Intent(context, RulesDetailsActivity.class);
                        intent.putExtra("name",oldData.get(position).getReturn_title());
                        intent.putExtra("url",oldData.get(position).getDoc_url());
                        intent.putExtra("company_id",companyId);
                        intent.putExtra("doc_id",oldData.get(position).getDoc_id());
                        intent.putExtra("type",3);
                        startActivity(intent);
                    }else {
                        showToast("正在审核中");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly, so it also shows for the refresh started from onResume,
        // not only for a swipe.
        resignationRefresh.setRefreshing(true);
        data.clear();
        oldData.clear();
        // Detaching the adapter removes stale rows while the new request is in flight.
        resignationList.setAdapter(null);
        if (resign > 0){
            getResignationList();
        }else {
            // This mode starts two independent requests: getData fills the list, and getWeb only
            // stores html.
            getData();
            getWeb();
        }

    }

    /**
     * 获取离职列表
     */
    private void getData(){
        final HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context,Interfaces.EMPLOYEERESIGNLIST,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200){
                            oldData.clear();
                            // In this request the spinner is stopped only on a 200 answer.
                            resignationRefresh.setRefreshing(false);
                            if (response.optJSONArray("data").length()>0){
                                noMessage.setVisibility(View.GONE);
                                resignationList.setVisibility(View.VISIBLE);
                                JSONArray js = response.optJSONArray("data");
                                for (int i = 0;i<response.optJSONArray("data").length();i++){
                                    oldData.add(new Resignation().getResignationData(response.optJSONArray("data").optJSONObject(i)));
                                    // type is derived from the first record only and recomputed on
                                    // each pass with the same result. is_view 0 gives 1, 1 or 2
                                    // gives 0, and 3 gives 2; any other value keeps the previous
                                    // type.
                                    if (js.optJSONObject(0).optInt("is_view") == 0){
                                        type = 1;
                                    }
                                    if (js.optJSONObject(0).optInt("is_view") == 1){
                                        type = 0;
                                    }
                                    if (js.optJSONObject(0).optInt("is_view") == 3){
                                        type = 2;
                                    }
                                    if (js.optJSONObject(0).optInt("is_view") == 2){
                                        type = 0;
                                    }
                                }
                            }else{
                                noMessage.setVisibility(View.VISIBLE);
                                resignationList.setVisibility(View.GONE);
                            }
                            adapter = new ResignationAdapter(oldData,context);
                            resignationList.setAdapter(adapter);
                            // Logs each row's doc url under the "info" tag.
                            for (int i = 0;i<oldData.size();i++){
                                Log.e("info",oldData.get(i).getDoc_url());
                            }
                        }else {
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // The error path closes the shared progress dialog held statically by
                // JsonObjectPostRequest, if it is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()){
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },map,false));
    }

    private void getWeb(){
        // This request sends an empty body; the template does not depend on the staff member.
        final HashMap<String ,String> map = new HashMap<>();
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETRESIGNTEMPLATE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200){
                            // html is overwritten on every refresh in this mode and kept in a
                            // field; nothing else in this class reads it.
                            html = response.optJSONObject("data").optString("html");
                        }else{
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()){
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },map,false));
    }
}
