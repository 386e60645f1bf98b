/*
 * Shows a staff member's information-correction records from the server in two lists, and decides
 * whether a new correction form may be opened. Both onResume (after a 100 ms delay) and
 * swipe-to-refresh go through onRefresh, which starts the spinner and calls getCount. getCount
 * posts company_id and staff_id, then rebuilds data1 (items under review), data2 (finished items)
 * and count from the response. onClick reads that count to block or open the form, forwarding the
 * five extras that initView copied from the launching Intent. Touches outside a focused EditText
 * also hide the soft keyboard.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.InformationCorrectionAdapter;
import com.pririno.adapter.InformationCorrectionAdapter2;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.InformationCorrection;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.MyListView;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 信息更正
 */
public class InformationCorrectedActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Spinner state: onRefresh turns it on, and every branch of getCount's response and error
     * handlers turns it off.
     */
    private RefreshView refresh;

    /**
     * Number of items still under review: every un_audit entry plus every doc entry whose view is
     * 0. Any non-zero value blocks opening the correction form in onClick. getCount resets it
     * on each successful response.
     */
    private int count = 0;

    /**
     * Used only by onClick; initView declares a local of the same name, so it never writes this
     * field.
     */
    private Intent intent;

    private RelativeLayout rl1;
    private LinearLayout ll1;
    private MyListView lv1;
    private LinearLayout ll2;
    private MyListView lv2;

    /**
     * data1 backs lv1 (items under review) and data2 backs lv2 (finished items); getCount refills
     * both and passes them to new adapters.
     */
    private ArrayList<InformationCorrection> data1 = new ArrayList<>();
    private ArrayList<InformationCorrection> data2 = new ArrayList<>();
    private InformationCorrectionAdapter ad1;
    private InformationCorrectionAdapter2 ad2;

    private ImageView apply_resignation;

    /**
     * Extras from the launching Intent, null when absent; company_id and staff_id become request
     * parameters, and all five are forwarded to the correction form.
     */
    private String name;
    private String company_id;
    private String card_num;
    private String staff_id;
    private String type;
    @Override
    protected void initView() {
        addView(R.layout.activity_information_corrected);
        setTitle("个人信息");
        BaseApplication.getInstance().addActivity(this);
        // This local shadows the intent field.
        Intent intent = getIntent();
        name=intent.getStringExtra("name");
        company_id=intent.getStringExtra("company_id");
        card_num=intent.getStringExtra("card_num");
        staff_id=intent.getStringExtra("staff_id");
        type=intent.getStringExtra("type");
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        lv1 = (MyListView) findViewById(R.id.lv1);
        lv2 = (MyListView) findViewById(R.id.lv2);
        refresh = (RefreshView) findViewById(R.id.refresh);
        apply_resignation = (ImageView) findViewById(R.id.apply_resignation);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setClick() {
        rl1.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        apply_resignation.setOnClickListener(this);
        // Items in lv1 are still under review, so tapping one only shows a notice.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToast("正在审核中，请稍后......");
            }
        });

        // position indexes data2 directly, the same list ad2 was built over, to get the detail
        // title and url.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RulesDetailsActivity.class);
                intent.putExtra("name", data2.get(position).getReturn_title());
                intent.putExtra("url", data2.get(position).getUrl());
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first display and on every return to this screen, for example after the
        // correction form closes, so the lists and count are reloaded each time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    /**
     * Example: un_audit holds 1 entry and doc holds 3 entries with view 0, 1 and 1; count ends at
     * 2, data1 holds 2 items, data2 holds 2, and audit is not read.
     */
    private void getCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.CORRECTIONLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    refresh.setRefreshing(false);
                    // Clears the lists and the count here, so a response never adds to results
                    // from the previous load.
                    data1.clear();
                    data2.clear();
                    count = 0;
                    // Requires a data object with un_audit and doc arrays; every un_audit entry
                    // goes to data1 and raises count.
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("un_audit").length(); i++) {
                        count++;
                        data1.add(new InformationCorrection().getInformationCorrectionData(jsonObject.optJSONObject("data").optJSONArray("un_audit").optJSONObject(i)));
                    }
                    if (jsonObject.optJSONObject("data").optJSONArray("doc").length() > 0) {
                        for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("doc").length(); i++) {

                            if (jsonObject.optJSONObject("data").optJSONArray("doc").optJSONObject(i).optInt("view") == 0) {
                                data1.add(new InformationCorrection().getInformationCorrectionData(jsonObject.optJSONObject("data").optJSONArray("doc").optJSONObject(i)));
                                count++;
                            } else {
                                data2.add(new InformationCorrection().getInformationCorrectionData(jsonObject.optJSONObject("data").optJSONArray("doc").optJSONObject(i)));
                            }
                        }
                    } else {
                        // audit is read only when doc is empty, and its entries all go to the
                        // finished list.
                        for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("audit").length(); i++) {
                            data2.add(new InformationCorrection().getInformationCorrectionData(jsonObject.optJSONObject("data").optJSONArray("audit").optJSONObject(i)));
                        }
                    }
                    // Each section is hidden when its list is empty, so an empty response shows
                    // neither list.
                    if (data1.size() > 0) {
                        ll1.setVisibility(View.VISIBLE);
                    } else {
                        ll1.setVisibility(View.GONE);
                    }
                    // Adapters are recreated on each response instead of being notified. Both
                    // lists were cleared above, so nothing from an earlier load is kept.
                    ad1 = new InformationCorrectionAdapter(data1, context);
                    lv1.setAdapter(ad1);
                    if (data2.size() > 0) {
                        ll2.setVisibility(View.VISIBLE);
                    } else {
                        ll2.setVisibility(View.GONE);
                    }
                    ad2 = new InformationCorrectionAdapter2(data2, context);
                    lv2.setAdapter(ad2);
                } else {
                    // On a non-200 code the server's msg is shown, and the lists and count keep
                    // their previous values, so the old count still gates onClick.
                    refresh.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure also leaves the lists and count as they were.
                refresh.setRefreshing(false);
                showToast("网络异常");
                // Closes the shared static progress dialog only if one exists and is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks focus and may hide the keyboard, and the event is still passed
        // on so the tap works normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when it does not
        // consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle; the bounds are strict, so with left 100 and width 200, x = 300 counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apply_resignation:
                // count is 0 until the first successful response, so before any load the form
                // opens without a check.
                if (count > 0) {
                    showToast("正在审核中");
                } else {
                    intent = new Intent(context, NewInformationCollectionCorrectedActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("card_num",card_num);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Also called directly from onResume, not only by the swipe gesture.
        refresh.setRefreshing(true);
        getCount();
    }
}
