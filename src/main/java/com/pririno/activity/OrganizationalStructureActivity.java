/*
 * Browses a company's organization chart one department at a time and searches its staff by name.
 * initView reads the staff, company and permission extras, then builds a header above the staff
 * list that holds a breadcrumb strip, a sub-department list and a search box. getData loads one
 * department's staff into data and its sub-departments into departmentData. Tapping a
 * sub-department drills into it and appends it to the breadcrumb nameDatas, while tapping an
 * earlier crumb trims the strip back to that crumb and reloads it. A keyboard search fills
 * searchData instead, and listSource records which list is shown so that a staff tap opens the
 * matching bean.
 */
package com.pririno.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.DepartmentListAdapter;
import com.pririno.adapter.NameAdapter;
import com.pririno.adapter.StructureAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.DepartmentList;
import com.pririno.bean.NameData;
import com.pririno.bean.StructureBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.view.HorizontalListView;
import com.pririno.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrganizationalStructureActivity extends BaseActivity {
    private ListView structureList;
    /**
     * Staff of the department loaded last. When the search box is emptied, these rows are put back
     * into the list without a new request.
     */
    private ArrayList<StructureBean> data = new ArrayList<>();
    /**
     * Results of the last search that returned rows.
     */
    private ArrayList<StructureBean> searchData = new ArrayList<>();
    private StructureAdapter adapter;
    private HorizontalListView nameList;
    private MyListView departmentList;
    private View headerView;
    private DepartmentListAdapter departmentAdapter;
    private ArrayList<DepartmentList> departmentData = new ArrayList<>();
    /**
     * Breadcrumb entries. Index 0 is the company paired with department id "0", and no path
     * removes it. Each later entry is a department that was drilled into.
     */
    private ArrayList<NameData> nameDatas = new ArrayList<>();
    private NameAdapter nameAdapter;
    private String companyName;
    private String companyId;
    private String staffId;
    private Intent intent;
    private LinearLayout ll;
    /**
     * Root id sent for the first, company-level load and stored with the first crumb.
     */
    private String departmentId = "0";
    private NotEmojiEditText search;
    private TextView department, employee;
    /**
     * 0 while the staff list shows data, 1 while it shows searchData. Staff taps use it to pick
     * the list to index.
     */
    private int listSource = 0;
    private String staffName;
    /**
     * Permission value from the extras, defaulting to 0. Only values above 0 let a staff tap open
     * the details screen.
     */
    private int architecture;

    @Override
    protected void initView() {
        addView(R.layout.activity_organizational_structure);
        setTitle("总公司");
        intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        staffName = intent.getStringExtra("name");
        companyName = intent.getStringExtra("companyName");
        architecture = intent.getIntExtra("architecture", 0);
        structureList = (ListView) findViewById(R.id.structure_list);
        // initHeaderView needs companyName for the first crumb and structureList to attach the
        // header to, so it runs after both are set.
        initHeaderView();
    }

    private void initHeaderView() {
        nameDatas.add(new NameData(companyName, departmentId));
        headerView = View.inflate(context, R.layout.structure_header, null);
        ll = (LinearLayout) headerView.findViewById(R.id.ll);
        department = (TextView) headerView.findViewById(R.id.department);
        employee = (TextView) headerView.findViewById(R.id.employee);
        search = (NotEmojiEditText) headerView.findViewById(R.id.search);
        nameList = (HorizontalListView) headerView.findViewById(R.id.name);
        departmentList = (MyListView) headerView.findViewById(R.id.department_list);
        // The header takes position 0 of structureList, so staff rows start at position 1 and the
        // click handler subtracts one.
        structureList.addHeaderView(headerView);
        nameAdapter = new NameAdapter(nameDatas, context);
        nameList.setAdapter(nameAdapter);

    }


    @Override
    protected void initData() {
        // The first load uses the root id "0".
        getData(departmentId);
    }

    /**
     * Posts the company id and keyword to the staff search service. A code-200 response with rows
     * swaps the list to a new adapter over searchData and hides the header's ll block. A response
     * with any other code only shows the server's message.
     */
    private void searchData(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_name", keyword);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SEARCHSTAFF, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Cleared and set only when results replace the adapter. After an empty
                    // result, listSource and the shown list stay as they were.
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        searchData.clear();
                        listSource = 1;
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            searchData.add(new StructureBean().getStructureData(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        adapter = new StructureAdapter(searchData, context);
                        structureList.setAdapter(adapter);
                        ll.setVisibility(View.GONE);
                    } else {
                        showToast("暂无搜索记录");
                        ll.setVisibility(View.VISIBLE);
                    }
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

    /**
     * Loads the staff and sub-departments of one department. Both backing lists are cleared and
     * refilled on each success. On a network error a message is shown, and a drill-down that just
     * appended to the breadcrumb is undone.
     */
    private void getData(final String departmentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("department_id", departmentId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ARCHITEXTURE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    data.clear();
                    departmentData.clear();
                    JSONObject js = jsonObject.optJSONObject("data");
                    if (js.optJSONArray("staffs").length() > 0) {
                        employee.setVisibility(View.VISIBLE);
                        for (int i = 0; i < js.optJSONArray("staffs").length(); i++) {
                            data.add(new StructureBean().getStructureData(js.optJSONArray("staffs").optJSONObject(i)));
                        }
                    } else {
                        employee.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt even when there are no staff, so the list always
                    // reflects the department just loaded, possibly as empty.
                    adapter = new StructureAdapter(data, context);
                    structureList.setAdapter(adapter);
                    // The department adapter is only replaced when sub-departments exist.
                    // Otherwise the emptied list is refreshed and the department label is hidden.
                    if (js.optJSONArray("departments").length() > 0) {
                        for (int i = 0; i < js.optJSONArray("departments").length(); i++) {
                            departmentData.add(new DepartmentList().getDepartmentList(js.optJSONArray("departments").optJSONObject(i)));
                        }
                        departmentAdapter = new DepartmentListAdapter(departmentData, context);
                        departmentList.setAdapter(departmentAdapter);
                        department.setVisibility(View.VISIBLE);
                    } else {
                        // departmentAdapter stays null until some department list arrives. Once
                        // set, it wraps the departmentData list that was just cleared, so
                        // notifying it empties the shown rows.
                        if (departmentAdapter != null) {
                            departmentAdapter.notifyDataSetChanged();
                        }
                        department.setVisibility(View.GONE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The check last > 0 keeps the root crumb. Example: crumbs are [company, A] and
                // loading A fails. Then last = 1 and the last id matches A. A is still in
                // departmentData, because a failed load never clears it, so A is removed and the
                // title goes back to the company name.
                int last = nameDatas.size() - 1;
                if (last > 0 && departmentId.equals(nameDatas.get(last).getDepartmentId())) {
                    for (DepartmentList d : departmentData) {
                        if (departmentId.equals(d.getDepartment_id())) {
                            nameDatas.remove(last);
                            nameAdapter.notifyDataSetChanged();
                            setTitle(nameDatas.get(last - 1).getName());
                            break;
                        }
                    }
                }
            }
        }, map, false));

    }

    @Override
    protected void setClick() {
        // Only the emptied-box case is handled here. Searching itself waits for the keyboard
        // action below.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() < 1) {
                    listSource = 0;
                    ll.setVisibility(View.VISIBLE);
                    // Reuses the cached data of the last loaded department rather than requesting
                    // it again.
                    adapter = new StructureAdapter(data, context);
                    structureList.setAdapter(adapter);
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean flag = false;
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    // The search runs for the search action, or when a KeyEvent accompanies the
                    // action. Returning true then consumes it.
                    if (i == EditorInfo.IME_ACTION_SEARCH || keyEvent != null) {
                        flag = true;
                        searchData(search.getText().toString().trim());
                    }
                }

                return flag;
            }
        });
        structureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without the permission, a toast is shown and nothing opens.
                if(architecture > 0) {
                    intent = new Intent(context, StructureDetailsActivity.class);
                    if (listSource == 0) {
                        // The index is shifted by one for the header row. Example: tapping the
                        // first staff row gives i = 1, which reads data index 0.
                        intent.putExtra("data", data.get(i - 1));
                    } else {
                        intent.putExtra("data", searchData.get(i - 1));
                    }
                    startActivity(intent);
                }else{
                    showToast("你暂无查看详情的权限");
                }
            }
        });
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getData only queues the request. Its callbacks run later on the main thread, so
                // by the time the error handler checks the breadcrumb, the crumb added below is
                // already there.
                getData(departmentData.get(i).getDepartment_id());
                nameDatas.add(new NameData(departmentData.get(i).getDepartment_name(), departmentData.get(i).getDepartment_id()));
                nameAdapter.notifyDataSetChanged();
                setTitle(departmentData.get(i).getDepartment_name());
            }
        });
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int n = nameDatas.size();
                // Tapping the last crumb does nothing, since that department is already shown.
                if (i != n - 1) {
                    if (n > 1) {
                        getData(nameDatas.get(i).getDepartmentId());
                        // Each removal at k is followed by k -= 1, so index i + 1 is removed again
                        // and again until the size reaches i + 1. Example: n = 4 and i = 1 removes
                        // index 2 twice, leaving entries 0 and 1.
                        for (int k = i + 1; k < n; k++) {
                            nameDatas.remove(k);
                            n -= 1;
                            k -= 1;
                        }
                        nameAdapter.notifyDataSetChanged();
                        // The title follows the crumb that is now last, which is the one tapped.
                        setTitle(nameDatas.get(nameDatas.size() - 1).getName());
                    }
                }
            }
        });

    }
}
