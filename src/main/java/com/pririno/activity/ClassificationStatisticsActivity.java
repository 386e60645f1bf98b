/*
 * Shows one category of statistics as a list, fetched by a POST that sends the staff id, company
 * id, type and date range taken from the launching intent. initView reads those extras and binds
 * the views, and initData then either starts the request or closes the screen. A successful
 * response with rows builds the adapter and shows the list. An empty array shows the no-message
 * image instead, a non-200 code shows the server's msg, and a network error shows a fixed toast.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ClassificationStatisticsAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ClassificationStatistics;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公示通
 * 分类统计
 *
 */
public class ClassificationStatisticsActivity extends BaseActivity {

    private ListView listView;
    private Intent intent;
    private ArrayList<ClassificationStatistics> data = new ArrayList<>();
    private ClassificationStatisticsAdapter ad;
    private String title;
    private int type;
    private String staffId, companyId, startDate, endDate;
    private ImageView noMessage;

    @Override
    protected void initView() {
        addView(R.layout.activity_classification_statistics);
        intent = getIntent();
        title = intent.getStringExtra("title");
        // Defaults to 0 when the extra is absent, which is the value initData treats as no
        // category.
        type = intent.getIntExtra("type", 0);
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        setTitle(title);
        listView = (ListView) findViewById(R.id.classification_statistics_list);
        noMessage = (ImageView) findViewById(R.id.no_message);
    }

    @Override
    protected void initData() {
        // Example: a type extra of 3 leads to a request with type "3", while a missing extra gives
        // 0 and the screen closes without any request.
        if (type != 0) {
            getList(staffId, companyId, startDate, endDate, type);
        } else {
            finish();
        }
    }

    /**
     * 获取指定类型的统计列表
     */
    private void getList(String staffId, String companyId, String startDate, String endDate, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        // The int is turned into a string by concatenation, since the parameter map holds only
        // strings.
        map.put("type", type + "");
        map.put("date_start", startDate);
        map.put("date_end", endDate);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (json.optInt("code") == 200) {
                    if (json.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Each array element is parsed by ClassificationStatistics.getData and
                        // appended. data is not cleared first, and getList is called only once,
                        // from initData.
                        for (int i = 0; i < json.optJSONArray("data").length(); i++) {
                            data.add(new ClassificationStatistics().getData(json.optJSONArray("data").optJSONObject(i)));
                        }
                        // The category type goes to the adapter along with the rows.
                        ad = new ClassificationStatisticsAdapter(context, data, type);
                        listView.setAdapter(ad);
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    showToast(json.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure only the toast appears, and the list and no-message image
                // keep their layout visibility.
                showToast("网络异常");
            }
        }, map, false));
    }

    @Override
    protected void setClick() {

    }
}
