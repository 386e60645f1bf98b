/*
 * Lists a staff member's payroll slips and opens the one that is tapped. initView reads the
 * company id, staff id, name and department from the launching intent. Every onResume posts
 * company_id and staff_id to the payroll-list endpoint; on code 200 it rebuilds data from the
 * response array, switches between the list and an empty-state image, and attaches a fresh
 * adapter. Tapping a row starts PayrollDetailsActivity with that slip's id and month, plus the
 * name and department carried over.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.PayrollListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.PayrollList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PayrollListActivity extends BaseActivity {

    private String companyId, staffId;
    private Intent intent;
    private ListView payRollList;
    /**
     * Filled by the response handler and read by the click listener. Positions line up because the
     * adapter is built on this same list.
     */
    private ArrayList<PayrollList> data = new ArrayList<>();
    private PayrollListAdapter ad;
    private ImageView noMessage;
    private String departmentName;
    private String name;

    @Override
    protected void initView() {
        addView(R.layout.activity_payroll_list);
        setTitle("工资单");
        intent = getIntent();
        // Extras arrive here under snake_case keys but are forwarded under the camelCase keys that
        // PayrollDetailsActivity reads.
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        name=intent.getStringExtra("name");
        departmentName=intent.getStringExtra("departmentName");
        payRollList = (ListView) findViewById(R.id.payroll_list);
        noMessage = (ImageView) findViewById(R.id.no_message);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the screen is shown.
        getPayrollList();
    }

    private void getPayrollList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.PAYROLLLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Rows are appended below, so clearing here stops a return from the details
                    // screen from duplicating them, and the shown rows stay until the new ones come.
                    data.clear();
                    // An empty array shows the no_message image and hides the list. The adapter is
                    // still replaced below, so the rows from an earlier fetch disappear.
                    if (jsonObject.optJSONArray("data").length()>0) {
                        payRollList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        // Each element is parsed into a PayrollList in the order the server
                        // returns it.
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new PayrollList().getPayrollDate(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        payRollList.setVisibility(View.GONE);
                    }
                    // A new adapter is built on every successful fetch instead of notifying the
                    // old one.
                    ad = new PayrollListAdapter(context, data);
                    payRollList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        payRollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly, which holds only while the adapter stays on this
                // list.
                intent = new Intent(context, PayrollDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("month", data.get(position).getSalary_month());
                intent.putExtra("name",name);
                intent.putExtra("departmentName",departmentName);
                startActivity(intent);
            }
        });
    }
}
