/*
 * Lets the user pick recipients grouped by department and returns them to the caller. The
 * company's staff are loaded once and grouped by department name, with groups in the order each
 * name first appears. The groups are handed to TestExpandableAdapters together with the staff
 * passed in under "json". On submit, the staff ids collected in the adapter class's static `data`
 * list are de-duplicated and matched back to loaded rows. The matches are returned as Staff name
 * and id pairs with result code 100.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.TestExpandableAdapters;
import com.pririno.base.BaseActivity;
import com.pririno.bean.SelectPeople;
import com.pririno.bean.Staff;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//按部门选择接收人
public class SelectPersonalActivity extends BaseActivity {
    private TestExpandableAdapters adapters ;
    private ExpandableListView selPeople;
    private Button submit;
    /**
     * Every person row from the response, in server order.
     */
    private ArrayList<SelectPeople> data = new ArrayList<>();
    private ArrayList<String> departmentData = new ArrayList<>();
    /**
     * Distinct department names in order of first appearance; these become the expandable groups.
     */
    private ArrayList<String> newArray = new ArrayList<>();
    private ArrayList<String> newData = new ArrayList<>();

    /**
     * Maps each department name to its people, in the order they appear in `data`.
     */
    private HashMap<String, ArrayList<SelectPeople>> hashMap = new HashMap<>();
    private String companyId;
    private ArrayList<SelectPeople> departmentStaff;
    private ArrayList<Staff> staffs = new ArrayList<>();
    /**
     * Staff passed in by the caller under "json", given to the adapter with the groups.
     */
    private ArrayList<Staff> alterSamples = new ArrayList<>() ;
    private String staffId;

    @Override
    protected void initView() {
        addView(R.layout.activity_select_personal);
        setTitle("请选择");
        selPeople = (ExpandableListView) findViewById(R.id.sel_people);
        submit = (Button) findViewById(R.id.submit_reporter);
        Intent intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        alterSamples = (ArrayList<Staff>) intent.getSerializableExtra("json");
        companyId = intent.getStringExtra("companyId");

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SELECTPEOPLE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                        data.add(new SelectPeople().getSelectPeople(response.optJSONArray("data").optJSONObject(i)));
                    }
                    for (int i = 0; i < data.size(); i++) {
                        departmentData.add(data.get(i).getDepartment_name());
                    }
                    // Keeps the first occurrence of each name; for example [Sales, HR, Sales]
                    // becomes [Sales, HR].
                    for (String departmentName : departmentData) {
                        if (!newArray.contains(departmentName)) {    /*如果里面不包含该条数据,则添加, 保持去重*/
                            newArray.add(departmentName);
                        }
                    }
                    // A new empty list is created per department before people are added, so every
                    // group key exists. For example, p1(Sales), p2(HR), p3(Sales) gives Sales:[p1,
                    // p3] and HR:[p2].
                    hashMap = new HashMap<>();
                    for (int i = 0; i < newArray.size(); i++) {
                        departmentStaff = new ArrayList<>();
                        hashMap.put(newArray.get(i), departmentStaff);
                    }
                    for (int i = 0;i < data.size();i++){
                        if (hashMap.containsKey(data.get(i).getDepartment_name())){
                            hashMap.get(data.get(i).getDepartment_name()).add(data.get(i)) ;
                        }
                    }
                    adapters = new TestExpandableAdapters(newArray,hashMap,context,alterSamples) ;
                    selPeople.setAdapter(adapters);
                }else {
                    showToast(response.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only a toast is shown and the list stays empty.
                showToast("加载失败，请检查网络");
            }
        },params,false));
    }

    @Override
    protected void setClick() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picks are read from a static list on the adapter class, not from this
                // activity's adapter instance; it holds staff id strings and can contain repeats.
                int length = TestExpandableAdapters.data.size() ;
                if (length > 0){
                    for (String data1 : TestExpandableAdapters.data) {
                        if (!newData.contains(data1)) {    /*如果里面不包含该条数据,则添加, 保持去重*/
                            newData.add(data1);
                        }
                    }
                    // Each selected id is compared with every loaded row, and each matching row
                    // adds one Staff, so an id found in two rows yields two entries.
                    for (int i = 0 ;i < newData.size();i++){
                        for (int j = 0 ;j < data.size();j++){
                            if (newData.get(i).equals(data.get(j).getStaff_id())){
                                Staff sf = new Staff() ;
                                sf.setName(data.get(j).getName());
                                sf.setStaff_id(data.get(j).getStaff_id());
                                staffs.add(sf) ;
                            }
                        }
                    }
                    Intent intent = new Intent() ;
                    intent.putExtra("json",staffs) ;
                    setResult(100,intent) ;
                    finish() ;
                }else {
                    showToast("请选择接收人");
                }

            }
        });

    }

}
