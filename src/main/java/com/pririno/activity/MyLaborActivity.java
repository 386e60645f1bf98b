/*
 * Shows the signed-in employee's contracts, split into one unsigned list and four signed lists,
 * and opens a detail screen when a row is tapped. initView reads the company id, staff id, name
 * and type from the "EmployeeData" preferences. Each onResume posts onRefresh 100 ms later, and a
 * pull on refreshView also calls onRefresh. onRefresh starts the spinner and calls getData, which
 * posts the two ids, refills the five lists from the reply and builds new adapters over them. The
 * click handlers index those same lists by row position, so a row always maps to the item its
 * adapter shows.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ContractSignedAdapter;
import com.pririno.adapter.ContractSignedAdapter1;
import com.pririno.adapter.ContractSignedAdapter2;
import com.pririno.adapter.ContractSignedAdapters;
import com.pririno.adapter.UnSignedAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ContractSigned;
import com.pririno.bean.ContractUnsigned;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.MyListView;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that refreshView calls onRefresh on a pull. setClick registers
 * this activity as that listener.
 */
public class MyLaborActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * lv1 to lv4 show data1 to data4 in that order. tv1 to tv4 are their headers, visible only
     * while the matching list has at least one row.
     */
    private MyListView unsigned_contract_lv, lv1, lv2, lv3, lv4;
    private TextView unsigned_contract, tv1, tv2, tv3, tv4;
    private UnSignedAdapter ad;
    /**
     * The adapter numbers don't follow the list numbers. adapter1 serves lv1, adapter4 serves lv2,
     * adapter2 serves lv3 and adapter3 serves lv4. Each refresh replaces all four.
     */
    private ContractSignedAdapter adapter1;
    private ContractSignedAdapter1 adapter2;
    private ContractSignedAdapter2 adapter3;
    private ContractSignedAdapters adapter4;
    /**
     * These list objects are created once and reused across refreshes. Each response clears and
     * refills them, and the click handlers read them directly.
     */
    private ArrayList<ContractSigned> data1 = new ArrayList<ContractSigned>();
    private ArrayList<ContractSigned> data2 = new ArrayList<ContractSigned>();
    private ArrayList<ContractSigned> data3 = new ArrayList<ContractSigned>();
    private ArrayList<ContractSigned> data4 = new ArrayList<ContractSigned>();
    private ArrayList<ContractUnsigned> unsigneds = new ArrayList<ContractUnsigned>();
    /**
     * Read once in initView and never reloaded. A missing key gives an empty string, which is then
     * sent or passed on as is.
     */
    private String company_id, staff_id, names;
    private RefreshView refreshView;
    private String type;

    @Override
    protected void initView() {
        addView(R.layout.activity_my_labor);
        setTitle("我的合同");
        BaseApplication.getInstance().addActivity(this);
        // Each getString falls back to an empty string, so a missing preference never yields null
        // here.
        SharedPreferences sharedPreferences = getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        company_id = sharedPreferences.getString("company_id", "");
        staff_id = sharedPreferences.getString("staff_id", "");
        names = sharedPreferences.getString("name", "");
        type = sharedPreferences.getString("type", "");
        refreshView = (RefreshView) this.findViewById(R.id.refresh);
        unsigned_contract_lv = (MyListView) this.findViewById(R.id.unsigned_contract_lv);
        unsigned_contract = (TextView) findViewById(R.id.unsigned_contract);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        // Section headers start hidden, so no empty heading shows before the first response
        // decides which sections have rows.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        lv1 = (MyListView) this.findViewById(R.id.lv1);
        lv2 = (MyListView) this.findViewById(R.id.lv2);
        lv3 = (MyListView) this.findViewById(R.id.lv3);
        lv4 = (MyListView) this.findViewById(R.id.lv4);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so onRefresh runs there. Because this runs on
        // every resume, returning from either detail screen reloads all lists.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    /**
     * This posts company_id and staff_id to the labor-contract endpoint and fills the five lists
     * from the reply's data object. A 200 reply empties them first, since results are added, not
     * replaced.
     */
    private void getData() {
        // Only these two ids are sent. Both come from preferences and may be empty strings.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("company_id", company_id);
        hashMap.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETMYLABOR, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only a 200 code rebuilds the lists. Any other code leaves the lists as they were
                // and shows the server's msg text.
                if (jsonObject.optInt("code") == 200) {
                    // Every outcome, whether code 200, another code or a network error, stops the
                    // spinner, so it never stays spinning after a reply.
                    refreshView.setRefreshing(false);
                    // The lists are emptied here because the loops below only append to them.
                    // Without this, each resume or pull would show every contract twice, and so on.
                    unsigneds.clear();
                    data1.clear();
                    data2.clear();
                    data3.clear();
                    data4.clear();
                    // The reply is expected to hold a data object with an unsigned array and a
                    // signed array. The unsigned header and list appear only when the array has
                    // items.
                    if (jsonObject.optJSONObject("data").optJSONArray("unsigned").length() != 0) {
                        unsigned_contract.setVisibility(View.VISIBLE);
                        unsigned_contract_lv.setVisibility(View.VISIBLE);
                        for (int x = 0; x < jsonObject.optJSONObject("data").optJSONArray("unsigned").length(); x++) {
                            // This appends to unsigneds, the same list the click handler indexes
                            // by row position. It was cleared above.
                            unsigneds.add(new ContractUnsigned().getContractUnsigned(jsonObject.optJSONObject("data").optJSONArray("unsigned").optJSONObject(x)));
                        }
                        // A new adapter is built each time over the same unsigneds object, so the
                        // rows shown match what the click handler indexes.
                        ad = new UnSignedAdapter(unsigneds, context);
                        unsigned_contract_lv.setAdapter(ad);
                    } else {
                        // With no unsigned items, both the header and the list are hidden, so rows
                        // from an earlier load can't stay on screen.
                        unsigned_contract.setVisibility(View.GONE);
                        unsigned_contract_lv.setVisibility(View.GONE);
                    }
                    // Each signed item's type is tested against the groups in order, and the first
                    // match picks the list. For example, type 39 fails the first two groups and
                    // matches the third, so it goes to data3. Type 7 matches no group and is
                    // dropped. A missing type reads as 0 through optInt and is dropped too.
                    if (jsonObject.optJSONObject("data").optJSONArray("signed").length() != 0) {
                        for (int x = 0; x < jsonObject.optJSONObject("data").optJSONArray("signed").length(); x++) {
                            if (jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 4
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 5
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 6
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 8
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 53) {
                                data1.add(new ContractSigned().getContractSigned(jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x)));
                            } else if (jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 9
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 10
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 11
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 55
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 57
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 999
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 80
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 81) {
                                data2.add(new ContractSigned().getContractSigned(jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x)));
                            } else if (jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 38
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 39
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 40
                                    || jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 42) {
                                data3.add(new ContractSigned().getContractSigned(jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x)));
                            } else if (jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x).optInt("type") == 999) {
                                data4.add(new ContractSigned().getContractSigned(jsonObject.optJSONObject("data").optJSONArray("signed").optJSONObject(x)));
                            }
                        }
                    }
                    // The adapters are rebuilt even when the signed array is empty. Because the
                    // lists were cleared above, this shows empty sections rather than old rows.
                    adapter1 = new ContractSignedAdapter(data1, context);
                    lv1.setAdapter(adapter1);
                    adapter4 = new ContractSignedAdapters(data2, context);
                    lv2.setAdapter(adapter4);
                    adapter2 = new ContractSignedAdapter1(data3, context);
                    lv3.setAdapter(adapter2);
                    adapter3 = new ContractSignedAdapter2(data4, context);
                    lv4.setAdapter(adapter3);
                    // A header tracks its list's size after sorting, so a section whose items all
                    // went elsewhere keeps its header hidden.
                    if (data1.size() < 1) {
                        tv1.setVisibility(View.GONE);
                    } else {
                        tv1.setVisibility(View.VISIBLE);
                    }
                    if (data2.size() < 1) {
                        tv2.setVisibility(View.GONE);
                    } else {
                        tv2.setVisibility(View.VISIBLE);
                    }
                    if (data3.size() < 1) {
                        tv3.setVisibility(View.GONE);
                    } else {
                        tv3.setVisibility(View.VISIBLE);
                    }
                    if (data4.size() < 1) {
                        tv4.setVisibility(View.GONE);
                    } else {
                        tv4.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With a non-200 code, the lists and adapters keep their previous contents, so
                    // old rows stay visible and clickable.
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves the lists unchanged. It stops the spinner, shows a
                // toast, and closes the progress dialog held statically on JsonObjectPostRequest
                // if one is showing.
                refreshView.setRefreshing(false);
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, hashMap, true));
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(MyLaborActivity.this);
        // Position i indexes unsigneds, the list the current adapter was built on. The document
        // fields of that item go to SignedContractActivity along with the ids, name and type read
        // from preferences.
        unsigned_contract_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, SignedContractActivity.class);
                intent.putExtra("company_id", company_id);
                intent.putExtra("staff_id", staff_id);
                intent.putExtra("html", unsigneds.get(i).getHtml_doc());
                intent.putExtra("official_seal", unsigneds.get(i).getOfficial_seal());
                intent.putExtra("doc_type", unsigneds.get(i).getDoc_type());
                intent.putExtra("doc_id", unsigneds.get(i).getDoc_id());
                intent.putExtra("task_id", unsigneds.get(i).getTask_id());
                intent.putExtra("name", names);
                // Here type is the String read from preferences. The signed-list handlers below
                // reuse the key "type" for the int 3 instead.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only an item with finished equal to 1 opens RulesDetailsActivity, with its
                // title, document URL and id and the int 3 under "type". Any other value shows a
                // toast and opens nothing.
                if (data1.get(i).getFinished() == 1) {
                    Intent intent = new Intent(context, RulesDetailsActivity.class);
                    intent.putExtra("name", data1.get(i).getTitle());
                    intent.putExtra("url", data1.get(i).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data1.get(i).getDoc_id());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    showToast("正在审核中，请等待审核完成");
                }
            }
        });
        // Same rule as lv1, applied to data2.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (data2.get(i).getFinished() == 1) {
                    Intent intent = new Intent(context, RulesDetailsActivity.class);
                    intent.putExtra("name", data2.get(i).getTitle());
                    intent.putExtra("url", data2.get(i).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data2.get(i).getDoc_id());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    showToast("正在审核中，请等待审核完成");
                }
            }
        });
        // Same rule as lv1, applied to data3.
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (data3.get(i).getFinished() == 1) {
                    Intent intent = new Intent(context, RulesDetailsActivity.class);
                    intent.putExtra("name", data3.get(i).getTitle());
                    intent.putExtra("url", data3.get(i).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data3.get(i).getDoc_id());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    showToast("正在审核中，请等待审核完成");
                }
            }
        });
        // Same rule as lv1, applied to data4.
        lv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (data4.get(i).getFinished() == 1) {
                    Intent intent = new Intent(context, RulesDetailsActivity.class);
                    intent.putExtra("name", data4.get(i).getTitle());
                    intent.putExtra("url", data4.get(i).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data4.get(i).getDoc_id());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    showToast("正在审核中，请等待审核完成");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is set here so that it also appears on the delayed call from onResume, where
        // no pull gesture started it.
        refreshView.setRefreshing(true);
        getData();
    }
}
