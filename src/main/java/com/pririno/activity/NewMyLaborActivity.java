/*
 * Loads the current staff member's contracts from the server and shows them in a grouped list with
 * pull-to-refresh. initView reads the company and staff ids from the EmployeeData preferences and
 * creates the list buffers. Every resume and every swipe runs onRefresh, which empties those
 * buffers and calls getContract. The response handler fills the pending list and the
 * signed-contract groups, wraps each non-empty one in a titled TestBean, and installs a new
 * LaborContractParentAdapter over the result. The buffers are fields shared across requests, so
 * they must be cleared before each fetch.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.LaborContractParentAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.TestBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMyLaborActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String companyId, staffId, type, names;
    private ListView listView;
    private LaborContractParentAdapter ad;
    private RefreshView refresh;
    /**
     * Pending (unsigned) contracts; unlike the other buffers it is created at declaration rather
     * than in initView.
     */
    private ArrayList<TestBean.ContractContentBean> unsigned = new ArrayList<>();
    /**
     * Sections handed to the adapter, one TestBean per non-empty group, always in the order
     * pending, employee relations, special agreements, termination, other.
     */
    private ArrayList<TestBean> data;
    /**
     * Signed contracts whose type is 4, 5, 6, 8 or 53.
     */
    private ArrayList<TestBean.ContractContentBean> data1;
    /**
     * Signed contracts whose type is 9, 10, 11, 55, 57, 80, 81, 82 or 999.
     */
    private ArrayList<TestBean.ContractContentBean> data2;
    /**
     * Signed contracts whose type is 38, 39, 40 or 42.
     */
    private ArrayList<TestBean.ContractContentBean> data3;
    /**
     * Buffer behind the "other" section.
     */
    private ArrayList<TestBean.ContractContentBean> data4;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        addView(R.layout.activity_new_my_labor);
        setTitle("我的合同");
        // A missing key yields an empty string, which is then sent unchanged in the request.
        SharedPreferences sp = getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId = sp.getString("company_id", "");
        staffId = sp.getString("staff_id", "");
        names = sp.getString("name", "");
        type = sp.getString("type", "");
        listView = findViewById(R.id.list);
        refresh = findViewById(R.id.refresh);
        // The buffers are created once here and reused by every refresh, so onRefresh depends on
        // this method having run first.
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();
    }

    private void getContract() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        // Posts company_id and staff_id; the handler expects a data object holding "unsigned" and
        // "signed" arrays.
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETMYLABOR,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            // The spinner is stopped on every outcome: success, a non-200 code and
                            // a network error.
                            refresh.setRefreshing(false);
                            JSONArray js = jsonObject.optJSONObject("data").optJSONArray("unsigned");
                            if (js.length() != 0) {
                                for (int i = 0; i < js.length(); i++) {
                                    unsigned.add(new TestBean.ContractContentBean().getContractContent(js.optJSONObject(i)));
                                }
                            }
                            JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("signed");
                            if (jsonArray.length() != 0) {
                                // Sort signed contracts into groups by their type code
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Signed contracts are routed by their numeric type. Types in
                                    // this first list go to data1. Otherwise types in the second
                                    // list go to data2, and then 38, 39, 40 or 42 go to data3. For
                                    // example, type 55 passes this test, fails the next one and
                                    // lands in data2. Type 38 passes both and reaches data3. A
                                    // type such as 7 matches no group and is not shown.
                                    if (jsonArray.optJSONObject(i).optInt("type") != 4 && jsonArray.optJSONObject(i).optInt("type") != 5 &&
                                            jsonArray.optJSONObject(i).optInt("type") != 6 && jsonArray.optJSONObject(i).optInt("type") != 8 &&
                                            jsonArray.optJSONObject(i).optInt("type") != 53) {
                                        if (jsonArray.optJSONObject(i).optInt("type") != 9 && jsonArray.optJSONObject(i).optInt("type") != 10 &&
                                                jsonArray.optJSONObject(i).optInt("type") != 11 && jsonArray.optJSONObject(i).optInt("type") != 55 &&
                                                jsonArray.optJSONObject(i).optInt("type") != 57 && jsonArray.optJSONObject(i).optInt("type") != 999 && jsonArray.optJSONObject(i).optInt("type") != 80 && jsonArray.optJSONObject(i).optInt("type") != 81 && jsonArray.optJSONObject(i).optInt("type") != 82) {
                                            if (jsonArray.optJSONObject(i).optInt("type") == 38 || jsonArray.optJSONObject(i).optInt("type") == 39 || jsonArray.optJSONObject(i).optInt("type") == 40 || jsonArray.optJSONObject(i).optInt("type") == 42) {
                                                data3.add(new TestBean.ContractContentBean().getContractContent(jsonArray.optJSONObject(i)));
                                            }else if (jsonArray.optJSONObject(i).optInt("type") == 999){
                                                data4.add(new TestBean.ContractContentBean().getContractContent(jsonArray.optJSONObject(i)));
                                            }

                                        } else {
                                            data2.add(new TestBean.ContractContentBean().getContractContent(jsonArray.optJSONObject(i)));
                                        }
                                    } else {
                                        data1.add(new TestBean.ContractContentBean().getContractContent(jsonArray.optJSONObject(i)));
                                    }
                                }
                            }
                            // Each section is added only if it has entries, so this adapter gets
                            // no empty group; the section type 0 to 4 tells which group it is.
                            if (unsigned.size() > 0) {
                                TestBean ts = new TestBean();
                                ts.setTitle("待处理");
                                ts.setType(0);
                                ts.setDatas(unsigned);
                                data.add(ts);
                            }
                            if (data1.size() > 0) {
                                TestBean ts = new TestBean();
                                ts.setTitle("员工关系");
                                ts.setType(1);
                                ts.setDatas(data1);
                                data.add(ts);
                            }
                            if (data2.size() > 0) {
                                TestBean ts = new TestBean();
                                ts.setTitle("专项协议");
                                ts.setType(2);
                                ts.setDatas(data2);
                                data.add(ts);
                            }
                            if (data3.size() > 0) {
                                TestBean ts = new TestBean();
                                ts.setTitle("合同解除/终止");
                                ts.setType(3);
                                ts.setDatas(data3);
                                data.add(ts);
                            }
                            if (data4.size() > 0) {
                                TestBean ts = new TestBean();
                                ts.setTitle("其他");
                                ts.setType(4);
                                ts.setDatas(data4);
                                data.add(ts);
                            }
                            // A fresh adapter is built on each successful response instead of
                            // notifying the previous one.
                            ad = new LaborContractParentAdapter(data, context);
                            listView.setAdapter(ad);
                        } else {
                            refresh.setRefreshing(false);
                            // For a non-200 code the server's msg text is shown as a toast.
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network or parse failures only stop the spinner; no message is shown.
                        refresh.setRefreshing(false);
                    }
                },
                map, false));
    }

    @Override
    protected void setClick() {
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 100 ms on a Handler bound to the main thread, so each return to this screen
        // reloads the contracts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner even when the call comes from onResume rather than from a swipe.
        refresh.setRefreshing(true);
        // Clears all buffers before fetching. The response handler only appends, so without this
        // each refresh would add the same contracts again.
        data.clear();
        unsigned.clear();
        data1.clear();
        data2.clear();
        data3.clear();
        data4.clear();
        getContract();
    }
}
