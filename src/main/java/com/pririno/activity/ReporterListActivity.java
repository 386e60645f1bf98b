/*
 * Lists a staff member's daily, weekly or monthly reports, chosen by the type extra. Each onResume
 * reloads the list, so it refreshes after returning from another screen. The list and the
 * empty-state image are toggled so that only one of them shows. Tapping an item opens
 * ReporterDetailsListActivity for that report and its author; the apply button opens
 * ApplyReporterActivity with the same ids, type and name. A search request and two fade helpers
 * reuse the same list view and the same empty-state image.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ReporterListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ReporterList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReporterListActivity extends BaseActivity {

    private RelativeLayout rl;
    private ListView reporterList;
    private ImageView noMessage,applyReporter;

    private ReporterListAdapter ad;
    private ArrayList<ReporterList> data=new ArrayList<>();
    /**
     * Search results are kept apart from data, which the item-click handler reads by position.
     */
    private ArrayList<ReporterList> SearchData=new ArrayList<>();
    /**
     * Reused for both incoming and outgoing intents; initView copies the incoming extras into
     * fields before setClick's handlers replace it.
     */
    private Intent intent;
    private String staffId,companyId;
    private int type;
    private String name;

    @Override
    protected void initView() {
        addView(R.layout.activity_reporter_list);
        intent=getIntent();
        staffId=intent.getStringExtra("staffId");
        companyId=intent.getStringExtra("companyId");
        name=intent.getStringExtra("name");
        // Defaults to 1 when the extra is absent; any value other than 1 or 2 gets the monthly
        // title.
        type=intent.getIntExtra("type", 1);
        if (type==1){
            setTitle("我的日报");
        }else if (type==2){
            setTitle("我的周报");
        }else {
            setTitle("我的月报");
        }

        reporterList= (ListView) findViewById(R.id.reporter_list);
        noMessage= (ImageView) findViewById(R.id.no_message);
        applyReporter= (ImageView) findViewById(R.id.apply_reporter);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData runs the request on first show and again on every
        // return to this screen.
        getReporterList();
    }

    private void getReporterList() {
        HashMap<String,String> map=new HashMap<>();
        map.put("company_id",companyId);
        map.put("staff_id",staffId);
        // Sent as a string, for example "2" for weekly reports.
        map.put("type",type+"");
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    // An empty array shows the no-message image and hides the list, leaving data
                    // and the old adapter untouched.
                    if (jsonObject.optJSONArray("data").length()>0){
                        reporterList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        data.clear();
                        for (int i = 0; i <jsonObject.optJSONArray("data").length() ; i++) {
                            data.add(new ReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        // A fresh adapter is built on each successful response rather than
                        // updating the existing one.
                        ad=new ReporterListAdapter(context,data);
                        reporterList.setAdapter(ad);
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        reporterList.setVisibility(View.GONE);
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络请求失败");
            }
        },map,false));
    }

    @Override
    protected void setClick() {
        applyReporter.setOnClickListener(this);
        reporterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 makes the details screen take the staff id from this extra before its own
                // lookup.
                intent=new Intent(context,ReporterDetailsListActivity.class);
                intent.putExtra("deportId",data.get(position).getReport_id());
                intent.putExtra("staffId",data.get(position).getStaff_id());
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.apply_reporter:
                //type 1日报 2 周报 3月报
                intent=new Intent(context,ApplyReporterActivity.class);
                intent.putExtra("staffId",staffId);
                intent.putExtra("companyId",companyId);
                intent.putExtra("type",type);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
        }
    }



    /**
     * Searches by free text for this staff member and replaces the list adapter with the results;
     * network errors are ignored.
     */
    private void SearchData(String content) {
        HashMap<String,String> map=new HashMap<>();
        map.put("search",content);
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SEARCHREPORTER, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject.optInt("code")==200){
                    if(jsonObject.optJSONArray("data").length()>0){
                        noMessage.setVisibility(View.GONE);
                        reporterList.setVisibility(View.VISIBLE);
                        SearchData.clear();
                        for (int i = 0; i <jsonObject.optJSONArray("data").length() ; i++) {
                            SearchData.add(new ReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        ad=new ReporterListAdapter(context,SearchData);
                        reporterList.setAdapter(ad);

                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        reporterList.setVisibility(View.GONE);
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },map,false));
    }
    private AlphaAnimation alphaAnimation;
    /**
     * Fades v in over 1000 ms. The alpha is set to 1 before the animation starts, so the view ends
     * opaque, and setFillAfter keeps the last animation frame. Each call replaces the shared
     * alphaAnimation field.
     */
    private void ShowViews(View v){
        v.setAlpha(0f);
        alphaAnimation=new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        v.setAlpha(1f);
        v.setAnimation(alphaAnimation);
        alphaAnimation.start();
        v.setVisibility(View.VISIBLE);
    }
    /**
     * Mirror of ShowViews for fading out: the view's alpha is 0 and it is GONE as soon as this
     * returns, whatever the animation is doing.
     */
    private void HideViews(View v){
        v.setAlpha(1f);
        alphaAnimation=new AlphaAnimation(1f,0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        v.setAlpha(0f);
        v.setAnimation(alphaAnimation);
        alphaAnimation.start();
        v.setVisibility(View.GONE);
    }
}
