/*
 * Shows the details of one report plus its sibling reports as swipeable pages, one TestFragment
 * per report, opening on the report that was chosen. initView reads the company and staff ids from
 * the "EmployeeData" preferences and the chosen report id and type from the intent, then initData
 * posts the report-list request. The response handler finds the chosen report's staff id, keeps
 * only that staff member's reports, finds the chosen report's index among them, builds the
 * fragments and opens the pager there. A one-element array shared by the page listener callbacks
 * tracks the current page, so dragging at either end shows a toast.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ReporterList;
import com.pririno.fragment.TestFragment;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReporterDetailsListActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Every report from the response; newData holds only those whose staff id equals readStaffId,
     * in response order.
     */
    private ArrayList<ReporterList> data=new ArrayList<>();
    private ArrayList<ReporterList> newData=new ArrayList<>();
    private ArrayList<Fragment> fragmentList;
    private int type;
    /**
     * staffId is sent to the server as the requester; readStaffId picks whose reports become
     * pages.
     */
    private String staffId,readStaffId;
    private String reporterId;
    private String companyId;
    /**
     * Index in newData of the chosen report; it stays 0 when no entry matches reporterId.
     */
    private int pos=0;
    @Override
    protected void initView() {
        addView(R.layout.activity_reporter_details_list);
        setTitle("详情");
        SharedPreferences sp= context.getSharedPreferences("EmployeeData", MODE_PRIVATE);
        // Both ids default to "0" when the preferences have no value.
        companyId=sp.getString("company_id","0");
        staffId=sp.getString("staff_id","0");
        Intent intent=getIntent();
        reporterId=intent.getStringExtra("deportId");
        type=intent.getIntExtra("type",0);
        // Only type 1 takes readStaffId from the intent, but the response handler overwrites it
        // whenever the chosen report id appears in data, so the intent value matters only when it
        // does not.
        if(type==1){
            readStaffId=intent.getStringExtra("staffId");
        }
    }

    @Override
    protected void initData() {
        getReporterList();
    }
    private void getReporterList() {
        HashMap<String,String> map=new HashMap<>();
        map.put("company_id",companyId);
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A non-200 code shows the server's msg and builds no pages; network errors are
                // ignored.
                if(jsonObject.optInt("code")==200){
                    data.clear();
                    for (int i = 0; i <jsonObject.optJSONArray("data").length() ; i++) {
                        data.add(new ReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    for (int i = 0; i <data.size() ; i++) {
                        // reporterId must be non-null, because equals is called on it.
                        if(reporterId.equals(data.get(i).getReport_id())){
                            readStaffId=data.get(i).getStaff_id();
                            break;
                        }
                    }

                    for (int i = 0; i <data.size() ; i++) {
                        // Example: data holds A (staff 5), B (staff 7) and C (staff 5), and C was
                        // chosen; readStaffId becomes 5, newData becomes [A, C] and pos becomes 1.
                        // A null readStaffId matches nothing and leaves the pager empty.
                        if(data.get(i).getStaff_id().equals(readStaffId)){
                            newData.add(data.get(i));

                        }
                    }

                    // There is no break, so the last matching entry sets pos.
                    for (int i = 0; i <newData.size() ; i++) {
                        if(reporterId.equals(newData.get(i).getReport_id())){
                            pos=i;
                        }
                    }

                    viewPager= (ViewPager)findViewById(R.id.viewPager);
                    fragmentList = new ArrayList<Fragment>();
                    for (int i = 0; i <newData.size() ; i++) {
                        Fragment fr = new TestFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("id",newData.get(i).getReport_id());
                        fr.setArguments(bundle);
                        fragmentList.add(fr);
                    }

                    // A one-element array lets the anonymous listener change a value captured from
                    // this method, which a plain local could not.
                    final int[] currentPage = {pos};
                    viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
                    // Called after setAdapter so the index is checked against the filtered list's
                    // size. The listener is added afterwards, so currentPage starts at pos for this jump.
                    viewPager.setCurrentItem(pos);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        @Override
                        public void onPageSelected(int position) {
                            currentPage[0] = position;
                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // With a single page both toasts show, because index 0 is also size-1.
                            if (state==ViewPager.SCROLL_STATE_DRAGGING){
                                if(currentPage[0]==0){
                                    showToast("已经到第一条");
                                }
                                if (currentPage[0]==newData.size()-1){
                                    showToast("已经到最后一条");
                                }
                            }
                        }
                    });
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

    @Override
    protected void setClick() {

    }

    /**
     * Serves the fragments built in the response handler by index; getItem returns those same
     * instances rather than creating new ones.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

}
