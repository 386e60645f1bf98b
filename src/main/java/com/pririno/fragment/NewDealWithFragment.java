/*
 * Shows the staff member's approval history as a list with pull-to-refresh and client-side paging.
 * Each refresh clears both lists and posts staff_id and company_id, read from the "EmployeeData"
 * preferences, to the history endpoint. Every returned record is parsed into data. addData then
 * copies ten records at a time into load, the list the adapter displays. onLoadMore reveals the
 * next ten until load has caught up with data, and the header listener drives the ring header's
 * text, progress and spin animation.
 */
package com.pririno.fragment;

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
import com.pririno.adapter.DealWithAdapter;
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

public class NewDealWithFragment extends BaseFragment {
    private MyListView authHistoryList;
    private DealWithAdapter adapter;
    /**
     * Every record returned by the last refresh, in server order.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();
    /**
     * The records shown so far, always a leading slice of data in the same order.
     */
    private ArrayList<ApprovalList> load = new ArrayList<>();
    private Intent intent;
    private ImageView noMessage;
    private String companyId, staffId;
    /**
     * Exclusive end index in data of the next page that addData will reveal; it starts at 10 and
     * grows by 10 per call.
     */
    private int size = 10;
    RotateAnimation refreshingAnimation;
    private RingHeaders ringHeaders;
    private RingRefreshViews refreshview;

    @Override
    protected void initView() {
        addView(R.layout.activity_deal_with_list);
        authHistoryList = (MyListView) findViewById(R.id.auth_history_list);
        // Missing keys fall back to empty strings, which are then sent as the request parameters.
        SharedPreferences shared = context.getSharedPreferences("EmployeeData", context.MODE_PRIVATE);
        companyId = shared.getString("company_id", "");
        staffId = shared.getString("staff_id", "");
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshview = (RingRefreshViews) findViewById(R.id.refreshview);
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        refreshingAnimation.setInterpolator(lir);
        refreshview.setCanRefresh(true);
        refreshview.setCanLoad(true);
        ringHeaders = new RingHeaders(context);
        refreshview.addHeader(ringHeaders);
        // The adapter is bound to load, not data, so only revealed pages appear in the list.
        adapter = new DealWithAdapter(context, load, 1, staffId);
        authHistoryList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, an automatic refresh runs, which reaches onRefresh and
        // refetches the whole list.
        refreshview.setAutoRefresh(true);
    }

    @Override
    protected void setClick() {
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared and size is reset so the response rebuilds from page one;
                // without the reset, addData would start at an offset past the new data.
                data.clear();
                load.clear();
                size = 10;
                getApprovalHistory();
            }

            @Override
            public void onLoadMore() {
                // load is a prefix of data, so once it holds data.size() records every record is
                // already in load.
                if (load.size() >= data.size()) {
                    showToast("已经加载到底部");
                    refreshview.stopLoadMore(true);
                } else {
                    addData(size);
                    refreshview.stopLoadMore(true);
                }
            }
        });
        authHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // The position indexes data even though the list shows load, which works because
                // load is a prefix of data.
                intent.putExtra("bean", data.get(position));
                intent.putExtra("type", 1);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
        refreshview.setOnHeaderListener(new OnHeaderListener() {

            /**
             * 下拉刷新
             */
            @Override
            public void onRefreshBefore(int scrollY, int refreshHeight, int headerHeight) {
                // Pull distance as a percent of the refresh threshold, capped at 90 for display;
                // for example, scrollY -60 with refreshHeight 120 gives 50.
                int progress = (int) ((Math.abs(scrollY) / (1.0f * refreshHeight)) * 100);
                ringHeaders.ring_refresh_status.setText("下拉刷新");
                ringHeaders.progress_bar.setProgress(progress > 90 ? 90 : progress);
                ringHeaders.progress_bar.setIsShowIcon(true);
            }

            /**
             * 松开刷新
             */
            @Override
            public void onRefreshAfter(int scrollY, int refreshHeight, int headerHeight) {
                ringHeaders.ring_refresh_status.setText("松开刷新");
                ringHeaders.progress_bar.setIsShowIcon(false);
            }

            /**
             * 下拉准备刷新
             */
            @Override
            public void onRefreshReady(int scrollY, int refreshHeight, int headerHeight) {

            }

            /**
             * 正在刷新中
             */
            @Override
            public void onRefreshing(int scrollY, int refreshHeight, int headerHeight) {
                ringHeaders.ring_refresh_status.setText("正在刷新");
                // The spin started here is stopped by clearAnimation in onRefreshComplete or
                // onRefreshCancel.
                ringHeaders.progress_bar.startAnimation(ringHeaders.refreshingAnimation);
            }

            /**
             * 刷新完成
             */
            @Override
            public void onRefreshComplete(int scrollY, int refreshHeight, int headerHeight, boolean isRefreshSuccess) {
                ringHeaders.ring_refresh_status.setText(isRefreshSuccess ? "刷新完成" : "刷新失败");
                ringHeaders.progress_bar.clearAnimation();
            }

            /**
             * 取消刷新
             */
            @Override
            public void onRefreshCancel(int scrollY, int refreshHeight, int headerHeight) {
                ringHeaders.ring_refresh_status.setText("刷新取消");
                ringHeaders.progress_bar.clearAnimation();
            }
        });
    }

    /**
     * Appends the page ending at index size to load and advances the field. With 25 records, the
     * first call copies 0–9 and the second sees 25-20=5<10, so it copies 10–24. The next
     * onLoadMore finds load equal to data and shows the end-of-list toast.
     */
    private void addData(int size) {
        // A short result is copied whole; with 7 records, load gets all 7 and size becomes 20.
        if (data.size() < 10) {
            for (int i = 0; i < data.size(); i++) {
                load.add(data.get(i));
            }
        } else if (data.size() - size < 10) {
            // The final, partial page runs from size-10 to the end of data.
            for (int i = size - 10; i < data.size(); i++) {
                load.add(data.get(i));
            }
        } else {
            for (int i = size - 10; i < size; i++) {
                load.add(data.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Updates the field, not the parameter, so the next call reveals the following ten.
        this.size = this.size + 10;
    }

    private void getApprovalHistory() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLISTHISTORYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 counts as success; any other code stops the refresh as failed,
                // which shows "刷新失败" in the header, and toasts the server's msg.
                if (jsonObject.optInt("code") == 200) {
                    refreshview.stopRefresh(true);
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        authHistoryList.setVisibility(View.VISIBLE);
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        authHistoryList.setVisibility(View.GONE);
                    }
                    // All records are parsed at once, so paging never makes another request.
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // size was reset to 10 by onRefresh, so this reveals the first page.
                    addData(size);
                    refreshview.stopLoadMore(true);
                } else {
                    refreshview.stopRefresh(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or parse failure only marks the refresh as failed; the lists cleared
                // in onRefresh stay empty.
                refreshview.stopRefresh(false);
            }
        }, map, false));
    }
}
