/*
 * Shows the staff member's approval history by fetching the whole list at once and revealing it
 * ten rows at a time on load-more. data holds every fetched row, load holds the shown rows the
 * adapter is bound to, and size bounds the next slice that addData copies from data into load. A
 * pull refresh clears both lists, resets size to 10 and fetches again, and the reply fills data
 * and adds the first slice. The header listener sets the ring header's text, progress and spin
 * animation through the stages of a pull.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.view.refresh.OnHeaderListener;
import com.pririno.view.refresh.OnRefreshListener;
import com.pririno.R;
import com.pririno.activity.AuthHistoryDetailsActivity;
import com.pririno.adapter.AuthListHistoryAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.RingHeaders;
import com.pririno.utils.RingRefreshViews;
import com.pririno.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DealWithFragment extends BaseFragment {
    private Intent intent;
    private String companyId;
    private String staffId;
    private ArrayList<ApprovalList> data = new ArrayList<ApprovalList>();
    private AuthListHistoryAdapter adapter;
    /**
     * Upper bound of the next slice addData takes. It starts at 10 and grows by 10 on every
     * addData call, even when fewer rows were added.
     */
    private int size = 10;
    private MyListView authHistoryList;
    /**
     * The adapter is built over this list in initView, so addData changes what is shown just by
     * adding to it and notifying the adapter.
     */
    private ArrayList<ApprovalList> load = new ArrayList<ApprovalList>();
    private ImageView noMessage;


    private RingHeaders ringHeaders;
    /** 定义一个RotateAnimation对象 **/
    RotateAnimation refreshingAnimation;
    private RingRefreshViews refreshview;

    @Override
    protected void initView() {
        addView(R.layout.activity_deal_with_list);
        authHistoryList = (MyListView) findViewById(R.id.auth_history_list);
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData",Context.MODE_PRIVATE);
        companyId = preferences.getString("company_id","");
        staffId = preferences.getString("staff_id","");
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshview = (RingRefreshViews) findViewById(R.id.refreshview);
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        refreshingAnimation.setInterpolator(lir);

        // Both pull-to-refresh and load-more are enabled, and the listener set in setClick handles
        // each of them.
        refreshview.setCanRefresh(true);
        refreshview.setCanLoad(true);
        ringHeaders = new RingHeaders(context);
        refreshview.addHeader(ringHeaders);

        // The adapter gets 1 and staffId along with the rows. The same 1 is sent as type to the
        // details screen.
        adapter = new AuthListHistoryAdapter(context, load,1, staffId);
        authHistoryList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshview.setAutoRefresh(true);
    }

    @Override
    protected void setClick() {
            refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared and size is reset before the request. The reply appends
                // to data, and its addData(10) must start again from index 0.
                data.clear();
                load.clear();
                size = 10;
                getApprovalHistory();
            }

            @Override
            public void onLoadMore() {
                // Stops once every row is on screen. With 25 rows, the first page adds 0–9 and
                // size becomes 20. One load-more then adds 10–24 and size becomes 30. The next
                // load-more shows the bottom toast.
                if (load.size() >= data.size()){
                    showToast("已经加载到底部");
                    refreshview.stopLoadMore(true);
                }else {
                    // addData uses the current size and then raises it by 10. stopLoadMore(true)
                    // ends the load-more state in both branches.
                    addData(size);
                    refreshview.stopLoadMore(true);
                }
            }
        });





        authHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context,AuthHistoryDetailsActivity.class);
                // Position i works against data because load is always a prefix of data, in the
                // same order.
                intent.putExtra("bean", data.get(i));
                intent.putExtra("type",1);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
        refreshview.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onRefreshBefore(int scrollY, int refreshHeight, int headerHeight) {
                // Pull progress as a percentage of refreshHeight, capped at 90. The 1.0F forces
                // float division, so a 150 px pull against 200 gives 75, where int division would
                // give 0. abs drops the sign of scrollY.
                int progress = (int) (Math.abs(scrollY) / (1.0F * refreshHeight) * 100.0F);
                ringHeaders.ring_refresh_status.setText("下拉刷新");
                // With 90 as the cap, a 250 px pull against a refreshHeight of 200 gives 125,
                // which is shown as 90.
                ringHeaders.progress_bar.setProgress(progress > 90 ? 90 : progress);
                ringHeaders.progress_bar.setIsShowIcon(true);
            }

            @Override
            public void onRefreshAfter(int scrollY, int refreshHeight, int headerHeight) {
                // Once the pull passes the release point, the text changes and the icon shown
                // during the pull is hidden.
                ringHeaders.ring_refresh_status.setText("松开刷新");
                ringHeaders.progress_bar.setIsShowIcon(false);
            }

            @Override
            public void onRefreshReady(int scrollY, int refreshHeight, int headerHeight) {

            }

            @Override
            public void onRefreshing(int scrollY, int refreshHeight, int headerHeight) {
                ringHeaders.ring_refresh_status.setText("正在刷新");
                // The spin started here is stopped by clearAnimation in onRefreshComplete or
                // onRefreshCancel.
                ringHeaders.progress_bar.startAnimation(ringHeaders.refreshingAnimation);
            }

            @Override
            public void onRefreshComplete(int scrollY, int refreshHeight, int headerHeight, boolean result) {
                // result picks between the success and failure text.
                ringHeaders.ring_refresh_status.setText(result ? "刷新完成" : "刷新失败");
                ringHeaders.progress_bar.clearAnimation();
            }

            @Override
            public void onRefreshCancel(int scrollY, int refreshHeight, int headerHeight) {
                ringHeaders.ring_refresh_status.setText("刷新取消");
                ringHeaders.progress_bar.clearAnimation();
            }
        });
    }

    private void addData(int sizes) {

        // With fewer than 10 rows the whole list is copied from index 0, whatever sizes is. With 8
        // rows the first call adds all 8 and size becomes 20, and load-more then finds load as
        // long as data and adds nothing.
        if(data.size() < 10){
            for(int i = 0; i < data.size(); i++){
                load.add(data.get(i));
            }
        }else{

            // When fewer than 10 rows remain past sizes, the slice runs to the end of data and
            // takes the tail in the same step; otherwise rows sizes-10 through sizes-1 are added.
            // With 30 rows, sizes 10 adds rows 0–9, 20 adds 10–19 and 30 adds 20–29.
            if(data.size() - sizes < 10){
                for(int i = sizes-10; i < data.size(); i++){
                    load.add(data.get(i));
                }
            }else {
                for(int i = sizes-10; i < sizes; i++){
                    load.add(data.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
        // size rises by 10 even when nothing was added, so an empty reply leaves size at 20 until
        // the next pull refresh resets it.
        size += 10;
    }

    /**
     *   审批历史
     */

    private void getApprovalHistory(){
        HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staffId);
        map.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLISTHISTORY, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject.optInt("code") == 200){
                    // The refresh is marked successful before the rows are parsed, and an empty
                    // data array shows the no-message image in place of the list.
                    refreshview.stopRefresh(true);
                    if(jsonObject.optJSONArray("data").length() > 0){
                        noMessage.setVisibility(View.GONE);
                        authHistoryList.setVisibility(View.VISIBLE);
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        authHistoryList.setVisibility(View.GONE);
                    }
                    // Rows are appended here, and only the clear in onRefresh keeps them from
                    // piling onto earlier results.
                    for(int i = 0; i < jsonObject.optJSONArray("data").length(); i++){
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // After a refresh size is 10. This call adds all rows when there are fewer
                    // than 20 and the first ten otherwise: 15 rows adds all 15, while 20 rows adds
                    // rows 0–9.
                    addData(size);
                    refreshview.stopLoadMore(true);
                }else{
                    // A non-200 code marks the refresh failed and toasts the server's msg. data
                    // and load stay empty from the clear in onRefresh.
                    refreshview.stopRefresh(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error marks the refresh failed, with no toast.
                refreshview.stopRefresh(false);

            }
        },map,false));
    }
}
