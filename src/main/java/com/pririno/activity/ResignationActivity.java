/*
 * Shows an employee's resignation requests and decides whether a new one may be filed. onResume
 * schedules onRefresh 100 ms later; onRefresh shows the spinner and sends two independent
 * requests. getData fills the list and sets type from the first record's is_view value, and getWeb
 * stores an HTML template in html. Both apply controls read type and html when tapped, and either
 * opens ResignationApplyActivity only when type is 0.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ResignationAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.Resignation;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.MyListView;
import com.pririno.view.RefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResignationActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private RelativeLayout apply;
    private TextView resignation_apply,resignation_title,resignation_time;
    private RelativeLayout ll;
    private LinearLayout lls,ll2,applys;
    private MyListView resignation_apply_lv;
    private ResignationAdapter ad;
    private ArrayList<Resignation> data=new ArrayList<>();
    private String company_id,name,staff_id,card_num,html;
    private Intent intent;
    private RefreshView refreshView;
    /**
     * Holds the first record's step value, read only when that record is pending (is_view 0).
     */
    private int step=0;
    /**
     * 0 lets a new application start, 1 means one is already submitted and 2 means one was
     * approved. It keeps its value across refreshes unless the first record's is_view is 0, 1, 2
     * or 3.
     */
    private int type=0;

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation);
        setTitle("辞职");
        BaseApplication.getInstance().addActivity(this);
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        card_num=intent.getStringExtra("card_num");
        staff_id=intent.getStringExtra("staff_id");
        company_id=intent.getStringExtra("company_id");
        apply= (RelativeLayout) findViewById(R.id.apply);
        resignation_apply= (TextView) findViewById(R.id.resignation_apply);
        resignation_title= (TextView) findViewById(R.id.title);
        resignation_time= (TextView) findViewById(R.id.time);
        ll= (RelativeLayout) findViewById(R.id.ll);
        lls= (LinearLayout) findViewById(R.id.lls);
        ll2= (LinearLayout) findViewById(R.id.ll2);
        applys= (LinearLayout) findViewById(R.id.applys);
        resignation_apply_lv= (MyListView) findViewById(R.id.resignation_apply_lv);
        refreshView= (RefreshView) findViewById(R.id.refresh);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is bound to the main thread's looper here, so onRefresh and its view updates
        // run on the UI thread 100 ms after resuming.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    private void getWeb() {
        HashMap<String,String> map=new HashMap<>();
        // The template request sends no parameters.
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETRESIGNTEMPLATE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    // Kept for the apply intent; if this request has not returned yet or failed,
                    // html is still null when apply is tapped.
                    html=jsonObject.optJSONObject("data").optString("html");
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // Closes the shared static progress dialog so it does not stay on screen after a
                // failure.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },map,false));
    }

    private void getData() {
        HashMap<String,String> map=new HashMap<>();
        map.put("staff_id",staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EMPLOYEERESIGNLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject.optInt("code")==200){
                    data.clear();
                    // The spinner is stopped on every outcome: success here, and also for a
                    // failure code and for a network error below.
                    refreshView.setRefreshing(false);
                    if(jsonObject.optJSONArray("data").length()>0){
                        lls.setVisibility(View.VISIBLE);
                        JSONArray js=jsonObject.optJSONArray("data");
                        for (int i = 0; i <jsonObject.optJSONArray("data").length() ; i++) {
                            // Only records whose is_view is nonzero go into the list; a zero marks
                            // the pending application shown in the separate applys block.
                            if(js.optJSONObject(i).optInt("is_view")!=0){
                                // Any listed record hides applys, but the index-0 check below runs
                                // later in the same pass, so a pending first record shows it
                                // again.
                                applys.setVisibility(View.GONE);
                                data.add(new Resignation().getResignationData(jsonObject.optJSONArray("data").optJSONObject(i)));
                            }
                            // These checks always read record 0, so each pass of the loop repeats
                            // the same result. Mapping: is_view 0 gives type 1, 3 gives type 2,
                            // and 1 or 2 give type 0.
                            if(js.optJSONObject(0).optInt("is_view")==0){
                                applys.setVisibility(View.VISIBLE);
                                resignation_title.setText(js.optJSONObject(0).optString("return_title"));
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                // apply_time is in seconds and is multiplied by 1000 to get the
                                // milliseconds Date expects; a non-numeric value throws
                                // NumberFormatException.
                                long time= Long.valueOf(js.optJSONObject(0).optString("apply_time")) ;
                                String strin=formatter.format(new Date(time*1000));
                                resignation_time.setText("申请时间："+strin);
                                step=js.optJSONObject(0).optInt("step");
                                type=1;
                            }
                            if(js.optJSONObject(0).optInt("is_view")==1){
                                type=0;
                            }
                            if(js.optJSONObject(0).optInt("is_view")==3){
                                type=2;
                            }
                            if(js.optJSONObject(0).optInt("is_view")==2){
                                type=0;
                            }
                        }
                        // If every record was pending (is_view 0), the list section is hidden even
                        // though lls is visible.
                        if(data.size()>0){
                            ll2.setVisibility(View.VISIBLE);
                            ad=new ResignationAdapter(data,context);
                            resignation_apply_lv.setAdapter(ad);
                        }else{
                            ll2.setVisibility(View.GONE);
                        }
                    }else{
                        // An empty array hides everything and leaves type and step unchanged from
                        // the previous refresh.
                        lls.setVisibility(View.GONE);
                    }
                }else{
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                refreshView.setRefreshing(false);
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },map,false));
    }

    @Override
    protected void setClick() {
        apply.setOnClickListener(this);
        resignation_apply.setOnClickListener(this);
        refreshView.setOnRefreshListener(this);
        ll.setOnClickListener(this);
        resignation_apply_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the record's document in RulesDetailsActivity with type 3, passing its
                // title, url and doc id.
                Intent intent=new Intent(context, RulesDetailsActivity.class);
                 intent.putExtra("name",data.get(position).getReturn_title());
                 intent.putExtra("url",data.get(position).getDoc_url());
                intent.putExtra("company_id",company_id);
                intent.putExtra("doc_id",data.get(position).getDoc_id());
                intent.putExtra("type",3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The in-progress row only shows a toast.
            case R.id.ll:
                showToast("正在申请中");
                break;
            // apply and resignation_apply run identical checks and build the same intent.
            case R.id.apply:
                if(type==0){
                    intent =new Intent(context,ResignationApplyActivity.class);
                    intent.putExtra("company_id",company_id);
                    intent.putExtra("staff_id",staff_id);
                    intent.putExtra("card_num",card_num);
                    intent.putExtra("name",name);
                    intent.putExtra("html",html);
                    startActivity(intent);
                }else if(type==1){
                    showToast("您已提交离职申请，无法重复申请");
                }else if(type==2){
                    showToast("离职申请已通过，无法重复申请");
                }
                break;
            case R.id.resignation_apply:
                if(type==0){
                    intent =new Intent(context,ResignationApplyActivity.class);
                    intent.putExtra("company_id",company_id);
                    intent.putExtra("staff_id",staff_id);
                    intent.putExtra("card_num",card_num);
                    intent.putExtra("name",name);
                    intent.putExtra("html",html);
                    startActivity(intent);
                }else if(type==1){
                    showToast("您已提交离职申请，无法重复申请");
                }else if(type==2){
                    showToast("离职申请已通过，无法重复申请");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Turned on explicitly so the spinner also shows when onResume calls this, not only on a
        // swipe.
        refreshView.setRefreshing(true);
        getData();
        // Both requests go out together, and nothing orders their responses.
        getWeb();
    }
}
