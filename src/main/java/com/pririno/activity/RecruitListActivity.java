/*
 * Lists recruitment approval records for one staff member and reloads them from the server
 * whenever the screen resumes or the user pulls to refresh. initView reads the company id, staff
 * id, approval and name from the launching intent. onResume posts onRefresh after 100 ms;
 * onRefresh shows the spinner and posts the staff id. The reply rebuilds data and a fresh adapter.
 * The apply button forwards the intent values and the current list to the apply screen, and a row
 * tap opens that row's details with type 0.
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

import org.json.JSONObject;

public class RecruitListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Intent intent;
    private ListView recruitList;
    private String companyId;
    private String staffId;
    private String name;
    private String approval;
    private ImageView applyRecruit;
    private AuthlListHistoryAdapter ad;
    private RefreshView refreshView;
    private ImageView noMessage;
    /**
     * Shared by the adapter, the apply button and row taps; row positions index into it, so it
     * must hold the same rows the adapter was built from.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_list);
        // Registers this screen in the application-wide activity list kept by BaseApplication.
        BaseApplication.getInstance().addActivity(this);
        setTitle("招聘");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        approval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        noMessage = (ImageView) findViewById(R.id.no_message);
        recruitList = (ListView) findViewById(R.id.resignation_list);
        applyRecruit = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs onRefresh 100 ms later on the main thread rather than directly inside onResume, so
        // the spinner and the request start after resume has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applyRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, ApplyNewRecruitActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", approval);
                // The apply screen receives the list as currently loaded.
                intent.putExtra("list", data );
                startActivity(intent);
            }
        });
        recruitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // Passes the row object itself as an extra, so ApprovalList must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("bean",data.get(position));
                intent.putExtra("type",0);
                intent.putExtra("staffId",staffId);
                startActivity(intent);
            }
        });
    }

    /**
     * Also called from onResume, so every return to this screen reloads the list, not only a pull
     * gesture.
     */
    @Override
    public void onRefresh() {
        refreshView.setRefreshing(true);
        getRecruitList(staffId);
    }

    private void getRecruitList( String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RECRUITLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    // The spinner is stopped here on a 200 reply, in the else branch and in the
                    // error listener on network failure.
                    refreshView.setRefreshing(false);
                    // Cleared here because the response appends rows to this same list; without it
                    // each refresh would duplicate entries.
                    data.clear();
                    if (response.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        recruitList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(response.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        recruitList.setVisibility(View.GONE);
                    }
                    // A new adapter is built even when the reply is empty, so the list view never
                    // keeps rows from an earlier load.
                    ad = new AuthlListHistoryAdapter(context, data);
                    recruitList.setAdapter(ad);
                } else {
                    refreshView.setRefreshing(false);
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshView.setRefreshing(false);
            }
        }, map, false));
    }
}
