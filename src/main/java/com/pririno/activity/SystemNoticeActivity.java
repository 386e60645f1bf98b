/*
 * Shows the staff member's system notices as a list that grows a page at a time. The staff and
 * company ids and the display name come from the "EmployeeData" preferences in initView. initData
 * asks for page 1, and the scroll listener asks for the next page each time the list comes to rest
 * on its last row. Each successful page is appended to the shared data list, and the adapter is
 * rebuilt over the whole list. On a failed request the page counter steps back so that the same
 * page can be requested again.
 */
package com.pririno.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.SystemNoticeAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.SystemNoticeList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SystemNoticeActivity extends BaseActivity{

    private ListView systemNoticeList;
    private ImageView noMessage;

    private SystemNoticeAdapter ad;
    /**
     * Holds every notice loaded so far across all pages; no code path clears it, so each page adds
     * to the earlier ones.
     */
    private ArrayList<SystemNoticeList> data = new ArrayList<>();

    private Intent intent;
    private String companyId;
    private String staffId;
    private String staffName;
    /**
     * Next page to ask for, starting at 1; the scroll listener raises it and the error listener
     * can lower it.
     */
    private int page = 1;
    private int size = 20;

    @Override
    protected void initView() {
        addView(R.layout.activity_system_notice);
        setTitle("系统通知");
        intent = getIntent();
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Activity.MODE_PRIVATE);
        companyId = preferences.getString("company_id", "");
        staffId = preferences.getString("staff_id", "");
        staffName = preferences.getString("name", "");
        noMessage = (ImageView) findViewById(R.id.no_message);
        systemNoticeList = (ListView) findViewById(R.id.system_notice_list);
    }

    @Override
    protected void initData() {
        getData(page);
    }

    /**
     * The page is passed as a final copy so that the error listener can compare it with the field,
     * which may have moved on by the time the reply arrives.
     */
    private void getData(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("page", page + "");
        map.put("size", size + "");
        queue.add(new JsonObjectPostRequest(context, Interfaces.SYSTEMNOTICE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.optInt("code") == 200) {
                    if (response.optJSONArray("data").length() > 0) {
                        systemNoticeList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                            data.add(new SystemNoticeList().getSystemNoticeListData(response.optJSONArray("data").optJSONObject(i)));
                        }
                        // The adapter is replaced over the grown list, which would scroll back to
                        // the top; saving the first visible row and selecting it again keeps the
                        // view in place, e.g. row 15 stays on top after page 2 adds 20 more rows.
                        int firstVisible = systemNoticeList.getFirstVisiblePosition();
                        ad = new SystemNoticeAdapter(context, data, staffName);
                        systemNoticeList.setAdapter(ad);
                        systemNoticeList.setSelection(firstVisible);
                    }else{
                        // an empty first page means there are no notices at all
                        if (page == 1){
                            systemNoticeList.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);
                        }else showToast("暂无新数据");
                    }
                }else showToast(response.optString("msg"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // step the counter back so the next scroll to the end asks for this page again
                if (SystemNoticeActivity.this.page == page) {
                    // Only the page that failed is undone: if page 3 fails while the field is
                    // still 3, it becomes 2 and the next scroll asks for 3 again, but a newer page
                    // already requested is left alone.
                    SystemNoticeActivity.this.page = page - 1;
                }
                showToast("加载失败");
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        systemNoticeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // True only when the last row is on screen, e.g. with 20 rows the last visible
                // position must be 19, and only once scrolling stops, so one fling past the end
                // sends one request.
                if(view.getLastVisiblePosition() == (view.getCount()-1)){
                    if(scrollState == SCROLL_STATE_IDLE){
                        page++;
                        getData(page);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
