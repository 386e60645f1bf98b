/*
 * Lists refill-card (补卡) requests waiting for the current staff member's approval and sends
 * approve or reject decisions for them. initView reads company_id and staff_id from the launching
 * intent. One second after initData, onRefresh clears the shared data list and calls getData,
 * which rebuilds the list from the server's data array. ApprovalAdapter calls isClick back with a
 * button type and a row position. isClick works out the audit step and pass flag, and PostApproval
 * sends them, then removes the record, switches between list and empty image, and flashes a
 * success popup.
 */
package com.pririno.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ApprovalAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.RefillCardHistory;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 审批界面
 * <p/>
 */
public class ApprovalActivity extends BaseActivity
        implements ApprovalAdapter.IsClick,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shown in place of the list whenever there are no records to approve.
     */
    private ImageView noMessage;
    private ListView approvalList;
    private ApprovalAdapter adapter;
    private String companyId;
    private String staffId;
    /**
     * Holds the most recent success popup; the delayed dismiss in PostApproval closes whatever
     * this field refers to when it runs.
     */
    private PopupWindow window;
    private RefreshView refreshApproval;
   /**
    * Shared by getData, isClick and PostApproval; the position passed to isClick is used as an
    * index into this list.
    */
   private ArrayList<RefillCardHistory> data= new ArrayList<>();//补卡记录
    @Override
    protected void initView() {
        addView(R.layout.activity_approval);
        BaseApplication.getInstance().addActivity(this);
        setTitle("审批");
        Intent intent = getIntent();
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        noMessage = (ImageView) findViewById(R.id.no_message);
        approvalList = (ListView) findViewById(R.id.approval_lv);
        refreshApproval= (RefreshView) findViewById(R.id.refresh_approval);

    }

    /**
     * onRefresh runs on the main thread 1000 ms after initData, starting both the spinner and the
     * first load.
     */
    @Override
    protected void initData() {
                       /*延时显示刷新进度条*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);

    }

    @Override
    protected void setClick() {
        refreshApproval.setOnRefreshListener(this);
    }

    /**
     * Posts company_id and staff_id; on code 200 it refills data and installs a new adapter, while
     * any other code or a network error only stops the spinner and shows a message, without
     * touching the list views.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.NEEDAUDITREFILL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            refreshApproval.setRefreshing(false);
                            data.clear();
                            // An empty array hides the list and shows the no-message image; the
                            // old adapter is kept in that branch.
                            if (jsonObject.optJSONArray("data").length() > 0) {
                                //保存补卡记录
                                for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                                    // Appends to the list, which was cleared above, so it holds
                                    // only this response even when two loads overlap.
                                    data.add(new RefillCardHistory().getData(jsonObject.optJSONArray("data").optJSONObject(i)));
                                }
                                approvalList.setVisibility(View.VISIBLE);
                                noMessage.setVisibility(View.GONE);
                                // A fresh adapter is built on every successful non-empty load,
                                // with this activity as the click callback.
                                adapter = new ApprovalAdapter(data, context, ApprovalActivity.this);
                                approvalList.setAdapter(adapter);

                            } else {
                                approvalList.setVisibility(View.GONE);
                                noMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            refreshApproval.setRefreshing(false);
                            showToast(jsonObject.optString("msg"));
                        }
                    }

                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshApproval.setRefreshing(false);
                showToast("网络请求失败");
            }
        }, map, false ));
    }


    /**
     * 同意  拒绝
     *
     * @param type
     * @param position
     */
    @Override
    public void isClick(int type, int position) {
        // Type 0 approves (pass 1) and type 1 rejects (pass 2). Step is 1, 2 or 3 by which audit
        // slot holds staffId, checked first, second, third, so the first match wins, and nothing
        // is sent if no slot matches. Example: staffId equal only to audit_second_staff with type
        // 1 gives step 2, pass 2.
        switch (type) {
            case 0:
                //同意
                if (data.get(position).getAudit_first_staff().equals(staffId)) {
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),1,1,position);
                } else if(data.get(position).getAudit_second_staff().equals(staffId)){
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),2,1,position);
                }else if(data.get(position).getAudit_third_staff().equals(staffId)){
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),3,1,position);
                }
                break;
            case 1:
                //拒绝
                if (data.get(position).getAudit_first_staff().equals(staffId)) {
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),1,2,position);
                } else if(data.get(position).getAudit_second_staff().equals(staffId)){
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),2,2,position);
                }else if(data.get(position).getAudit_third_staff().equals(staffId)){
                    PostApproval(staffId, companyId, data.get(position).getId(), data.get(position).getRefill_date(),3,2,position);
                }
                break;
        }
    }

    /**
     * 回传 审批
     */
    private void PostApproval(String staff_id, String company_id, String id, String refill_date,int step,int pass, final int position) {
        // Sends the record id, its refill date as sign_date, and step and pass as decimal strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("id", id);
        map.put("sign_date", refill_date);
        map.put("step",step+"");
        map.put("pass",pass+"");
        final RefillCardHistory item = data.get(position);

        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVAL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only code 200 changes the list; other codes toast the server message and
                        // keep the row.
                        if (jsonObject.optInt("code") == 200) {
                            // item is the record captured when the button was pressed.
                            data.remove(item);
                            if (data.size()>0) {
                                approvalList.setVisibility(View.VISIBLE);
                                noMessage.setVisibility(View.GONE);
                            } else {
                                approvalList.setVisibility(View.GONE);
                                noMessage.setVisibility(View.VISIBLE);
                            }
                            // The adapter here is the one getData built, which exists before any
                            // row button can call isClick.
                            adapter.notifyDataSetChanged();
                            showPopUpWindow();
                            // After 1500 ms the popup referenced by window is dismissed; a touch
                            // can close it sooner.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    window.dismiss();
                                }
                            }, 1500);
                        }else{
                            showToast(jsonObject.optString("msg"));
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络请求失败");
            }
        }, map, false));
    }

    @Override
    public void onRefresh() {
        // Called by the pull gesture and by initData; every outcome of getData's request turns the
        // spinner off again.
        refreshApproval.setRefreshing(true);
        data.clear();
        getData();
    }


    /**
     * Builds a full-screen popup with the success text and shows it at the top of the title bar
     * view.
     */
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.approval_success, null);
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that touches outside the PopupWindow can dismiss it on
        // older Android versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        TextView success = (TextView) layout.findViewById(R.id.attendance_work_type);
        success.setText("审批成功!");
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (window.isShowing()) {//如果窗口显示，则关闭
                    window.dismiss();
                }
                // Returning false leaves the touch unconsumed after the popup is closed.
                return false;
            }
        });
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }
}
