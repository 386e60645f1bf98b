/*
 * Lists a staff member's field-work approval records and lets them open a record or start a new
 * application. The ids, name and approval value come from the launching intent. Each resume
 * schedules a refresh, and every refresh posts staff_id and refills one shared list in place from
 * the reply. That same list backs the adapter and the item clicks, and it is also handed to the
 * application screen. An empty reply swaps the list for a placeholder image.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AuthlListHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FieldPersonnelListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView FieldPersonnelList;
    private ImageView applyFieldPersonnel, noMessage;
    private RefreshView refreshView;
    private AuthlListHistoryAdapter ad;
    /**
     * This is the one list shared by the adapter, the item clicks and the extra passed to the
     * apply screen; replies refill it in place rather than replacing it.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();
    private String name, FieldPersonnelListApproval, companyId, staffId;
    private Intent intent;

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("外勤");
        // companyId, name and approval are only forwarded to the apply screen; the request sends
        // staffId alone.
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        FieldPersonnelListApproval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        FieldPersonnelList = (ListView) findViewById(R.id.resignation_list);
        applyFieldPersonnel = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟进行下拉显示动画
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyFieldPersonnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent field is replaced on every click, so it holds whichever screen was
                // opened last.
                intent = new Intent(context,ApplyNewFieldPersonnelActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("staffId",staffId);
                intent.putExtra("name",name);
                intent.putExtra("approval",FieldPersonnelListApproval);
                // The apply screen receives the rows as of the last successful load.
                intent.putExtra("list",data);
                startActivity(intent);
            }
        });
        FieldPersonnelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context,AuthHistoryDetailsActivity.class);
                // i indexes data, the list the current adapter was built from, so it matches the
                // tapped row.
                intent.putExtra("bean",data.get(i));
                intent.putExtra("type",0);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshView.setRefreshing(true);
        // This is called both by the swipe gesture and by each resume.
        getFieldPersonnel(staffId);
    }

    private void getFieldPersonnel(String staff_id) {
        Map<String,String> map = new HashMap<>();
        map.put("staff_id",staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.FIELDPERSONNEALLISTNEW,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            // The spinner is stopped in both branches of the code check.
                            refreshView.setRefreshing(false);
                            // Cleared here so repeated refreshes don't append duplicate rows.
                            data.clear();
                            // An empty array shows the placeholder image and hides the list;
                            // otherwise the reverse.
                            if (jsonObject.optJSONArray("data").length()>0){
                                noMessage.setVisibility(View.GONE);
                                FieldPersonnelList.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                                    // Each element is parsed into an ApprovalList in array order.
                                    data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                                }
                            }else{
                                noMessage.setVisibility(View.VISIBLE);
                                FieldPersonnelList.setVisibility(View.GONE);
                            }
                            // A new adapter is set after every successful reply, even an empty
                            // one, so the list always reflects the refilled data.
                            ad = new AuthlListHistoryAdapter(context,data);
                            FieldPersonnelList.setAdapter(ad);
                        } else {
                            refreshView.setRefreshing(false);
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops; the rows already loaded stay.
                refreshView.setRefreshing(false);
            }
        }, map,false));
    }
}
