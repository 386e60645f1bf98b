/*
 * Lists the missed-punch requests of one staff member in one company. The ids come from the
 * launching intent, and initData posts them to the history endpoint. Each element of the
 * response's data array becomes a RefillCardHistory row shown through the list adapter. A code
 * other than 200, or a network error, is reported with a toast.
 */
package com.pririno.activity;

import android.content.Intent;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.RefillCardHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.RefillCardHistory;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplyRefillCardHistoryActivity extends BaseActivity {
    private ListView refillCardHistoryList;
    /**
     * Rows accumulate across responses; nothing clears this list before new ones are appended.
     */
    private ArrayList<RefillCardHistory> data = new ArrayList<>();
    private RefillCardHistoryAdapter adapter;
    private String staffId, companyId;
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_refill_card_history);
        BaseApplication.getInstance().addActivity(this);
        setTitle("历史记录");
        Intent intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        refillCardHistoryList = (ListView)findViewById(R.id.refill_card_history_lv);
    }

    @Override
    protected void initData() {
       // Depends on initView having already read both ids from the intent.
       getHistoryRecord(staffId, companyId);
    }
    //获取补卡记录
    private void getHistoryRecord(String staffId, String companyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REFILLRECORD, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {

                    // The adapter is created only when the array has at least one entry, so an
                    // empty history leaves the list without an adapter and shows nothing.
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new RefillCardHistory().getData(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        adapter = new RefillCardHistoryAdapter(data, context);
                        refillCardHistoryList.setAdapter(adapter);
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取历史记录失败");
            }
        }, map,false));

    }
    @Override
    protected void setClick() {

    }
}
